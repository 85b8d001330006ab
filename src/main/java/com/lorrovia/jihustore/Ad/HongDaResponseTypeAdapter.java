/*
 * Converts between the ad-response JSON and HongDaResponseBean with a hand-written Gson streaming
 * adapter. read walks the top-level object once. It copies code and msg, and when adData is a
 * non-null object it fills one HongDaAdBean field by field. Any key it does not match, and any
 * guarded key whose value is JSON null, is consumed with skipValue so the reader stays aligned.
 * write emits the same shape in a fixed key order and leaves out adData and most of its fields
 * when they are null; the two methods share no state.
 */
package com.lorrovia.jihustore.Ad;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorrovia.jihustore.bean.HongDaAdBean;
import com.lorrovia.jihustore.bean.HongDaResponseBean;

import java.io.IOException;
import java.util.ArrayList;

public class HongDaResponseTypeAdapter extends TypeAdapter<HongDaResponseBean> {
    /**
     * Log tag built from the bean's simple class name.
     */
    private static final String TAG = HongDaResponseBean.class.getSimpleName();


    /**
     * Reads one top-level object, and keys may come in any order because each is dispatched by
     * name inside the hasNext loop. Example:
     * {"code":0,"msg":"ok","adData":{"adId":"a1","imgs":["x","y"],"extra":5},"ts":1} yields code
     * 0, msg "ok" and an ad with adId "a1" and imgs [x, y], while "extra" and "ts" are skipped.
     */
    @Override
    public HongDaResponseBean read(JsonReader reader) throws IOException {

        // 创建一个响应对象
        HongDaResponseBean response = new HongDaResponseBean();

        // 调用JsonReader的beginObject()表示开始读取一个对象
        reader.beginObject();

        // 判断是否有下一个元素
        while (reader.hasNext()) {
            // 获取下个属性的name
            String name = reader.nextName();
            // Every top-level key is logged at error level under the literal tag "TAG".
            Log.e("TAG", "the current name:" + name);

            // 判断name，给响应属性赋值
            if (name.equals("code")) { // 如果相等
                // nextInt accepts a JSON number or a numeric string that fits in an int; anything
                // else makes it throw and aborts the whole read.
                response.setCode(reader.nextInt());

            } else if (name.equals("msg")) {
                // nextString also accepts a number and returns its text, but a JSON null here is
                // not accepted and aborts the read.
                response.setMsg(reader.nextString());

            } else if (name.equals("adData") && reader.peek() != JsonToken.NULL) {
                reader.beginObject();
                // One ad bean is built per adData object; if adData appears twice, the later
                // object replaces the earlier one through setAdData.
                HongDaAdBean item = new HongDaAdBean();
                while (reader.hasNext()) {
                    String itemName = reader.nextName();
                    // Each ad key is logged as well, giving one log line per key read.
                    Log.e("TAG", "the item name:" + itemName);

                    if (itemName.equals("adId")) {
                        item.setAdId(reader.nextString());
                    } else if (itemName.equals("showFollowURL") && reader.peek() != JsonToken.NULL) {
                        // Every array field follows this pattern: the peek guard routes a null
                        // array to skipValue, otherwise each element is read with nextString and
                        // the list is set only after endArray succeeds. An empty array gives an
                        // empty list, not null.
                        ArrayList<String> url = new ArrayList<>();
                        reader.beginArray();
                        while (reader.hasNext()) {
                            url.add(reader.nextString());
                        }
                        reader.endArray();
                        item.setShowFollowURL(url);
                    } else if (itemName.equals("clickURL")) {
                        item.setClickURL(reader.nextString());
                    } else if (itemName.equals("deepLink")) {
                        item.setDeepLink(reader.nextString());
                    } else if (itemName.equals("clickFollowURL") && reader.peek() != JsonToken.NULL) {
                        ArrayList<String> items = new ArrayList<>();
                        reader.beginArray();
                        while (reader.hasNext()) {
                            items.add(reader.nextString());
                        }
                        reader.endArray();
                        item.setClickFollowURL(items);
                    } else if (itemName.equals("downloadStartFollowURL") && reader.peek() != JsonToken.NULL) {
                        ArrayList<String> items = new ArrayList<>();
                        reader.beginArray();
                        while (reader.hasNext()) {
                            items.add(reader.nextString());
                        }
                        reader.endArray();
                        item.setDownloadStartFollowURL(items);
                    } else if (itemName.equals("downloadFinishFolowURL") && reader.peek() != JsonToken.NULL) {
                        ArrayList<String> items = new ArrayList<>();
                        reader.beginArray();
                        while (reader.hasNext()) {
                            items.add(reader.nextString());
                        }
                        reader.endArray();
                        item.setDownloadFinishFolowURL(items);
                    } else if (itemName.equals("installStartFolwURL") && reader.peek() != JsonToken.NULL) {
                        ArrayList<String> items = new ArrayList<>();
                        reader.beginArray();
                        while (reader.hasNext()) {
                            items.add(reader.nextString());
                        }
                        reader.endArray();
                        item.setInstallStartFolwURL(items);
                    } else if (itemName.equals("installFinishFolowURL") && reader.peek() != JsonToken.NULL) {
                        ArrayList<String> items = new ArrayList<>();
                        reader.beginArray();
                        while (reader.hasNext()) {
                            items.add(reader.nextString());
                        }
                        reader.endArray();
                        item.setInstallFinishFolowURL(items);
                    } else if (itemName.equals("imgs") && reader.peek() != JsonToken.NULL) {
                        ArrayList<String> items = new ArrayList<>();
                        reader.beginArray();
                        while (reader.hasNext()) {
                            items.add(reader.nextString());
                        }
                        reader.endArray();
                        item.setImgs(items);
                    } else if (itemName.equals("adType")) {
                        item.setAdType(reader.nextString());
                    } else if (itemName.equals("title")) {
                        item.setTitle(reader.nextString());
                    } else if (itemName.equals("adInfo")) {
                        item.setAdInfo(reader.nextString());
                    } else if (itemName.equals("iocImg")) {
                        item.setIocImg(reader.nextString());
                    } else if (itemName.equals("mainImg")) {
                        item.setMainImg(reader.nextString());
                    } else if (itemName.equals("w")) {
                        item.setW(reader.nextString());
                    } else if (itemName.equals("h")) {
                        item.setH(reader.nextString());
                    } else if (itemName.equals("showType")) {
                        item.setShowType(reader.nextString());
                    } else if (itemName.equals("isHtml")) {
                        // isHtml must be a JSON true or false; a quoted string or a number makes
                        // nextBoolean throw.
                        item.setIsHtml(reader.nextBoolean());
                    } else if (itemName.equals("htmlSnippet")) {
                        item.setHtmlSnippet(reader.nextString());
                    } else if (itemName.equals("reportType")) {
                        // reportType is read as an int, unlike w, h and adType, which are read as
                        // strings.
                        item.setReportType(reader.nextInt());
                    } else {
                        // Unknown ad keys, and any guarded array key whose value is null, land
                        // here; skipValue consumes the whole value, nested or not.
                        reader.skipValue();
                    }
                }

                // Closing the ad object before storing it leaves the reader positioned at the next
                // top-level key.
                reader.endObject();
                response.setAdData(item);

            } else {
                // Unknown top-level keys and a null adData are consumed whole here.
                reader.skipValue();
            }
        }


        // 调用endObject()表示读取对象完成
        reader.endObject();

        // Returns a fresh bean on each call, and fields absent from the JSON keep whatever the
        // bean's constructor gives them.
        return response;
    }


    /**
     * Writes code and msg unconditionally and adData only when it is set. Inside adData, adId,
     * isHtml and reportType are always written, while every other field is emitted only when
     * non-null. As a result, null strings and lists are left out of the output instead of becoming
     * JSON null.
     */
    @Override
    public void write(JsonWriter writer, HongDaResponseBean value) throws IOException {
        // 写入{
        writer.beginObject();

        // 分别写入每个key和value
        writer.name("code").value(value.getCode());
        // JsonWriter.value(String) writes a null msg as JSON null, or drops the key when the
        // writer does not serialize nulls.
        writer.name("msg").value(value.getMsg());


        if (value.getAdData() != null) {
            writer.name("adData");
            writer.beginObject();

            // adId has no null check, so a null id takes the same null-writing path as msg.
            writer.name("adId").value(value.getAdData().getAdId());

            if (value.getAdData().getShowFollowURL() != null) {
                writer.name("showFollowURL");

                // Each list is written element by element in list order, and an empty list becomes
                // [].
                writer.beginArray();
                for (String sItem : value.getAdData().getShowFollowURL()) {
                    writer.value(sItem);
                }
                writer.endArray();
            }
            if (value.getAdData().getClickURL() != null){
                writer.name("clickURL").value(value.getAdData().getClickURL());
            }
            if (value.getAdData().getDeepLink() != null){
                writer.name("deepLink").value(value.getAdData().getDeepLink());

            }
            if (value.getAdData().getClickFollowURL() != null) {
                writer.name("clickFollowURL");
                writer.beginArray();
                for (String sItem : value.getAdData().getClickFollowURL()) {
                    writer.value(sItem);
                }
                writer.endArray();
            }
            if (value.getAdData().getDownloadStartFollowURL() != null) {
                writer.name("downloadStartFollowURL");
                writer.beginArray();
                for (String sItem : value.getAdData().getDownloadStartFollowURL()) {
                    writer.value(sItem);
                }
                writer.endArray();
            }

            if (value.getAdData().getDownloadFinishFolowURL() != null) {
                writer.name("downloadFinishFolowURL");
                writer.beginArray();
                for (String sItem : value.getAdData().getDownloadFinishFolowURL()) {
                    writer.value(sItem);
                }
                writer.endArray();
            }

            if (value.getAdData().getInstallStartFolwURL() != null) {
                writer.name("installStartFolwURL");
                writer.beginArray();
                for (String sItem : value.getAdData().getInstallStartFolwURL()) {
                    writer.value(sItem);
                }
                writer.endArray();
            }

            if (value.getAdData().getInstallFinishFolowURL() != null) {
                writer.name("installFinishFolowURL");
                writer.beginArray();
                for (String sItem : value.getAdData().getInstallFinishFolowURL()) {
                    writer.value(sItem);
                }
                writer.endArray();
            }

            if (value.getAdData().getAdType() != null) {
                writer.name("adType").value(value.getAdData().getAdType());

            }
            if (value.getAdData().getTitle() != null) {
                writer.name("title").value(value.getAdData().getTitle());

            }
            if (value.getAdData().getAdInfo() != null) {
                writer.name("adInfo").value(value.getAdData().getAdInfo());

            }

            if (value.getAdData().getIocImg() != null) {
                writer.name("iocImg").value(value.getAdData().getIocImg());
            }

            if (value.getAdData().getImgs() != null) {
                writer.name("imgs");

                writer.beginArray();
                for (String sItem : value.getAdData().getImgs()) {
                    writer.value(sItem);
                }
                writer.endArray();
            }
            if (value.getAdData().getW()!= null) {
                writer.name("w").value(value.getAdData().getW());

            }
            if (value.getAdData().getH()!= null) {
                writer.name("h").value(value.getAdData().getH());

            }
            if (value.getAdData().getShowType()!= null) {
                writer.name("showType").value(value.getAdData().getShowType());

            }
            // isHtml and reportType are always written, so the output carries them even when the
            // input JSON lacked them.
            writer.name("isHtml").value(value.getAdData().getIsHtml());


            if (value.getAdData().getHtmlSnippet()!= null) {
                writer.name("htmlSnippet").value(value.getAdData().getHtmlSnippet());

            }
            writer.name("reportType").value(value.getAdData().getReportType());

            // Closes adData; this must come before the outer endObject, or JsonWriter throws on
            // the mismatched nesting.
            writer.endObject();

        }

         // Closes the top-level object opened at the start of write.
         writer.endObject();

    }

}
