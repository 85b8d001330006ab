/*
 * Converts between a JSON ad response and a VlionResponseBean object graph for Gson, using the
 * streaming JsonReader and JsonWriter directly instead of reflection. read walks the top-level
 * object key by key. It hands each nested value (nativead, video, content, app_down_list,
 * conv_tracking) to a private helper, which consumes exactly that value and stores the result on
 * the same response bean. write mirrors this: it emits scalar keys itself and delegates nested
 * values to matching write helpers after writing their key name. Every helper must leave the
 * stream just past the value it handled, because the caller's hasNext/nextName loop resumes from
 * there. Keys that aren't recognised are skipped, so extra server fields don't stop parsing.
 */
package com.lorrovia.jihustore.Ad;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorrovia.jihustore.bean.VlionAppListBean;
import com.lorrovia.jihustore.bean.VlionContentAdsBean;
import com.lorrovia.jihustore.bean.VlionContentBean;
import com.lorrovia.jihustore.bean.VlionContentNewsBean;
import com.lorrovia.jihustore.bean.VlionConvTrackBean;
import com.lorrovia.jihustore.bean.VlionNativeadBean;
import com.lorrovia.jihustore.bean.VlionNativeadIconBean;
import com.lorrovia.jihustore.bean.VlionResponseBean;
import com.lorrovia.jihustore.bean.VlionVideoBean;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 自定义VlionResponseBean 解析适配器
 */
public class VlionResponseTypeAdapter extends TypeAdapter<VlionResponseBean> {

    /**
     * Builds a new bean on each call and fills only the keys that are present. Keys may arrive in
     * any order. A repeated key calls its setter again, so the last occurrence wins. Absent keys
     * leave whatever default the bean has.
     */
    @Override
    public VlionResponseBean read(JsonReader jsonReader) throws IOException {
        VlionResponseBean vlionResponseBean = new VlionResponseBean();
        // beginObject requires the next token to be an object, so a top-level array or a literal
        // JSON null throws here and no bean is returned.
        jsonReader.beginObject();//开始解析
        while (jsonReader.hasNext()) {
            // Each pass of the loop reads one name and must then consume exactly one value,
            // through a setter, a helper or skipValue; otherwise the next nextName call would find
            // a value instead of a name and throw.
            String tag = jsonReader.nextName();
            if (tag.equals("status")) {
                // Keys read with nextInt also accept a quoted number such as "200". A JSON null, a
                // fraction such as 1.5 or non-numeric text throws instead, and that aborts the
                // whole parse.
                vlionResponseBean.setStatus(jsonReader.nextInt());
            } else if (tag.equals("adt")) {
                vlionResponseBean.setAdt(jsonReader.nextInt());
            } else if (tag.equals("tagid")) {
                // nextString also accepts a bare number and returns its text, so "tagid": 123 is
                // stored as "123". A JSON null here throws rather than storing null, because these
                // string keys have no peek guard.
                vlionResponseBean.setTagid(jsonReader.nextString());
            } else if (tag.equals("cid")) {
                vlionResponseBean.setCid(jsonReader.nextString());
            } else if (tag.equals("w")) {
                vlionResponseBean.setW(jsonReader.nextInt());
            } else if (tag.equals("h")) {
                vlionResponseBean.setH(jsonReader.nextInt());
            } else if (tag.equals("ctype")) {
                vlionResponseBean.setCtype(jsonReader.nextInt());
            } else if (tag.equals("imgurl")) {
                vlionResponseBean.setImgurl(jsonReader.nextString());
            } else if (tag.equals("ldp")) {
                vlionResponseBean.setLdp(jsonReader.nextString());
            } else if (tag.equals("adm")) {
                vlionResponseBean.setAdm(jsonReader.nextString());
            } else if (tag.equals("nativead") && jsonReader.peek() != JsonToken.NULL) {
                readNativeAds(jsonReader, vlionResponseBean);
            } else if (tag.equals("vtype")) {
                vlionResponseBean.setVtype(jsonReader.nextInt());
            } else if (tag.equals("vast")) {
                vlionResponseBean.setVast(jsonReader.nextString());
            } else if (tag.equals("video") && jsonReader.peek() != JsonToken.NULL) {
                readVideoAd(jsonReader, vlionResponseBean);
            } else if (tag.equals("content") && jsonReader.peek() != JsonToken.NULL) {
                readNewsAds(jsonReader, vlionResponseBean);
            } else if (tag.equals("app_down_list") && jsonReader.peek() != JsonToken.NULL) {
                readAppDownList(jsonReader, vlionResponseBean);
            } else if (tag.equals("app_down_nextcur")) {
                vlionResponseBean.setApp_down_nextcur(jsonReader.nextString());
            } else if (tag.equals("imp_tracking") && jsonReader.peek() != JsonToken.NULL) {//[]
                // A new list is built for each occurrence and replaces any earlier one. An empty
                // array gives an empty list rather than null, which write later emits again as [].
                ArrayList<String> items = new ArrayList<>();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    items.add(jsonReader.nextString());
                }
                jsonReader.endArray();
                vlionResponseBean.setImp_tracking(items);
            } else if (tag.equals("clk_tracking") && jsonReader.peek() != JsonToken.NULL) {//[]
                ArrayList<String> items = new ArrayList<>();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    items.add(jsonReader.nextString());
                }
                jsonReader.endArray();
                vlionResponseBean.setClk_tracking(items);
            } else if (tag.equals("interact_type")) {
                vlionResponseBean.setInteract_type(jsonReader.nextInt());
            } else if (tag.equals("conv_tracking") && jsonReader.peek() != JsonToken.NULL) {//[]
                readConvTracking(jsonReader, vlionResponseBean);
            } else if (tag.equals("traffic")) {
                vlionResponseBean.setTraffic(jsonReader.nextString());
            } else {
                // skipValue consumes the whole value, including any nested objects or arrays, so
                // the loop resumes at the next key of the top-level object.
                jsonReader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader is left just past this value. Gson or an
        // enclosing adapter can then continue with whatever follows.
        jsonReader.endObject();//解析完毕
        return vlionResponseBean;
    }

    /**
     * 解析app_down_list
     */
    private void readAppDownList(JsonReader jsonReader, VlionResponseBean vlionResponseBean) throws IOException {
        // Reads the app_down_list array into one VlionAppListBean per element, in array order. An
        // empty array stores an empty list. Each element must be an object: a string or null
        // element makes beginObject throw.
        ArrayList<VlionAppListBean> items = new ArrayList<>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            VlionAppListBean item = new VlionAppListBean();
            jsonReader.beginObject();
            // Inside an entry every recognised key is a string, so numeric versioncode or size
            // values are kept as their text, for example 42 becomes "42".
            while (jsonReader.hasNext()) {
                String tag = jsonReader.nextName();
                if (tag.equals("appid")) {
                    item.setAppid(jsonReader.nextString());
                } else if (tag.equals("appname")) {
                    item.setAppname(jsonReader.nextString());
                } else if (tag.equals("icon")) {
                    item.setIcon(jsonReader.nextString());
                } else if (tag.equals("versioncode")) {
                    item.setVersioncode(jsonReader.nextString());
                } else if (tag.equals("versionname")) {
                    item.setVersionname(jsonReader.nextString());
                } else if (tag.equals("size")) {
                    item.setSize(jsonReader.nextString());
                } else if (tag.equals("apk")) {
                    item.setApk(jsonReader.nextString());
                } else if (tag.equals("href_download")) {
                    item.setHref_download(jsonReader.nextString());
                } else if (tag.equals("rpt_ss") && jsonReader.peek() != JsonToken.NULL) {//[]
                    ArrayList<String> item3s = new ArrayList<>();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        item3s.add(jsonReader.nextString());
                    }
                    jsonReader.endArray();
                    item.setRpt_ss(item3s);
                } else if (tag.equals("rpt_cd") && jsonReader.peek() != JsonToken.NULL) {//[]
                    ArrayList<String> item3s = new ArrayList<>();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        item3s.add(jsonReader.nextString());
                    }
                    jsonReader.endArray();
                    item.setRpt_cd(item3s);
                } else if (tag.equals("rpt_dc") && jsonReader.peek() != JsonToken.NULL) {//[]
                    ArrayList<String> item3s = new ArrayList<>();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        item3s.add(jsonReader.nextString());
                    }
                    jsonReader.endArray();
                    item.setRpt_dc(item3s);
                } else if (tag.equals("rpt_ic") && jsonReader.peek() != JsonToken.NULL) {//[]
                    ArrayList<String> item3s = new ArrayList<>();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        item3s.add(jsonReader.nextString());
                    }
                    jsonReader.endArray();
                    item.setRpt_ic(item3s);
                } else if (tag.equals("rpt_ac") && jsonReader.peek() != JsonToken.NULL) {//[]
                    ArrayList<String> item3s = new ArrayList<>();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        item3s.add(jsonReader.nextString());
                    }
                    jsonReader.endArray();
                    item.setRpt_ac(item3s);
                } else {
                    // Unknown keys inside an entry are skipped whole, so extra per-app fields
                    // don't disturb the entry loop.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // The entry is added only after its closing brace has been consumed, so the list holds
            // whole entries in their array order.
            items.add(item);
        }
        jsonReader.endArray();
        // The list is stored only once the array is closed. When the key is absent this method
        // never runs and the field keeps its previous value.
        vlionResponseBean.setApp_down_list(items);
    }

    /**
     * 解析content
     */
    private void readNewsAds(JsonReader jsonReader, VlionResponseBean vlionResponseBean) throws IOException {
        // Both lists are created before the loop and set at the end whatever keys appeared. After
        // any non-null content the bean therefore has non-null ads and news lists, empty when a
        // key is missing or null. Example: {"news":[{"id":"7"}]} gives ads = [] and a news list
        // with one item whose id is "7".
        VlionContentBean vlionContentBean = new VlionContentBean();
        jsonReader.beginObject();
        ArrayList<VlionContentAdsBean> adsbeans = new ArrayList<>();
        ArrayList<VlionContentNewsBean> newsbeans = new ArrayList<>();
        while (jsonReader.hasNext()) {
            String tag = jsonReader.nextName();
            // Items are appended to adsbeans, which lives for the whole content object. If "ads"
            // appears twice, items from both arrays end up in the one list instead of the second
            // replacing the first.
            if (tag.equals("ads") && jsonReader.peek() != JsonToken.NULL) {//[]
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    // Each ads element must be an object. Its keys are matched against tag2 so the
                    // outer tag still names the array being read.
                    jsonReader.beginObject();
                    VlionContentAdsBean item = new VlionContentAdsBean();
                    while (jsonReader.hasNext()) {
                        String tag2 = jsonReader.nextName();
                        if (tag2.equals("title")) {
                            item.setTitle(jsonReader.nextString());
                        } else if (tag2.equals("desc")) {
                            item.setDesc(jsonReader.nextString());
                        } else if (tag2.equals("img")) {
                            // In ads, img is a single string, unlike the news items below, where
                            // img is an array of strings.
                            item.setImg(jsonReader.nextString());
                        } else if (tag2.equals("w")) {
                            // Size fields are read with nextInt, so a quoted number is accepted
                            // but a null or fractional value aborts the parse.
                            item.setW(jsonReader.nextInt());
                        } else if (tag2.equals("h")) {
                            item.setH(jsonReader.nextInt());
                        } else if (tag2.equals("ldp")) {
                            item.setLdp(jsonReader.nextString());
                        } else if (tag2.equals("c_imp_tracking") && jsonReader.peek() != JsonToken.NULL) {//[]
                            ArrayList<String> item2s = new ArrayList<>();
                            jsonReader.beginArray();
                            while (jsonReader.hasNext()) {
                                item2s.add(jsonReader.nextString());
                            }
                            jsonReader.endArray();
                            item.setC_imp_tracking(item2s);
                        } else if (tag2.equals("c_clk_tracking") && jsonReader.peek() != JsonToken.NULL) {//[]
                            ArrayList<String> item2s = new ArrayList<>();
                            jsonReader.beginArray();
                            while (jsonReader.hasNext()) {
                                item2s.add(jsonReader.nextString());
                            }
                            jsonReader.endArray();
                            item.setC_clk_tracking(item2s);
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                    adsbeans.add(item);
                }
                jsonReader.endArray();
            } else if (tag.equals("news") && jsonReader.peek() != JsonToken.NULL) {//[]
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    jsonReader.beginObject();
                    VlionContentNewsBean item = new VlionContentNewsBean();
                    while (jsonReader.hasNext()) {
                        String tag2 = jsonReader.nextName();
                        if (tag2.equals("id")) {
                            item.setId(jsonReader.nextString());
                        } else if (tag2.equals("title")) {
                            item.setTitle(jsonReader.nextString());
                        } else if (tag2.equals("source")) {
                            item.setSource(jsonReader.nextString());
                        } else if (tag2.equals("update")) {
                            item.setUpdate(jsonReader.nextString());
                        } else if (tag2.equals("ldp")) {
                            item.setLdp(jsonReader.nextString());
                        } else if (tag2.equals("cat_name")) {
                            item.setCat_name(jsonReader.nextString());
                        } else if (tag2.equals("cat_id")) {
                            // cat_id and comment_count are the only integer fields in a news item.
                            // The others, including update, are kept as strings exactly as
                            // received.
                            item.setCat_id(jsonReader.nextInt());
                        } else if (tag2.equals("comment_count")) {
                            item.setComment_count(jsonReader.nextInt());
                        } else if (tag2.equals("img") && jsonReader.peek() != JsonToken.NULL) {//[]
                            jsonReader.beginArray();
                            ArrayList<String> item2s = new ArrayList<>();
                            while (jsonReader.hasNext()) {
                                item2s.add(jsonReader.nextString());
                            }
                            jsonReader.endArray();
                            item.setImg(item2s);
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                    newsbeans.add(item);
                }
                jsonReader.endArray();
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Setting the lists and the content bean after the loop means a partly read content object
        // is never stored; an exception leaves the response without content.
        vlionContentBean.setAds(adsbeans);
        vlionContentBean.setNews(newsbeans);
        vlionResponseBean.setContent(vlionContentBean);
    }

    /**
     * 解析video
     */
    private void readVideoAd(JsonReader jsonReader, VlionResponseBean vlionResponseBean) throws IOException {
        // Reads the video object: vurl as text, duration as an int, and six URL lists under the
        // vm_d_* and vm_p_* keys. Each list uses the same guarded string-array pattern and
        // replaces any earlier list for that key.
        VlionVideoBean vlionVideoBean = new VlionVideoBean();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String tag = jsonReader.nextName();
            if (tag.equals("vurl")) {
                vlionVideoBean.setVurl(jsonReader.nextString());
            } else if (tag.equals("duration")) {
                // duration goes through nextInt, so "30" and 30 both give 30, while 30.5 or null
                // throws.
                vlionVideoBean.setDuration(jsonReader.nextInt());
            } else if (tag.equals("vm_d_start") && jsonReader.peek() != JsonToken.NULL) {//[]
                ArrayList<String> items = new ArrayList<>();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    items.add(jsonReader.nextString());
                }
                jsonReader.endArray();
                vlionVideoBean.setVm_d_start(items);
            } else if (tag.equals("vm_d_fail") && jsonReader.peek() != JsonToken.NULL) {//[]
                ArrayList<String> items = new ArrayList<>();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    items.add(jsonReader.nextString());
                }
                jsonReader.endArray();
                vlionVideoBean.setVm_d_fail(items);
            } else if (tag.equals("vm_d_succ") && jsonReader.peek() != JsonToken.NULL) {//[]
                ArrayList<String> items = new ArrayList<>();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    items.add(jsonReader.nextString());
                }
                jsonReader.endArray();
                vlionVideoBean.setVm_d_succ(items);
            } else if (tag.equals("vm_p_start") && jsonReader.peek() != JsonToken.NULL) {//[]
                ArrayList<String> items = new ArrayList<>();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    items.add(jsonReader.nextString());
                }
                jsonReader.endArray();
                vlionVideoBean.setVm_p_start(items);
            } else if (tag.equals("vm_p_fail") && jsonReader.peek() != JsonToken.NULL) {//[]
                ArrayList<String> items = new ArrayList<>();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    items.add(jsonReader.nextString());
                }
                jsonReader.endArray();
                vlionVideoBean.setVm_p_fail(items);
            } else if (tag.equals("vm_p_succ") && jsonReader.peek() != JsonToken.NULL) {//[]
                ArrayList<String> items = new ArrayList<>();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    items.add(jsonReader.nextString());
                }
                jsonReader.endArray();
                vlionVideoBean.setVm_p_succ(items);
            } else {
                // Unknown video keys are skipped whole, so the stream stays aligned for the next
                // key.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // The video bean is attached only after its closing brace has been read.
        vlionResponseBean.setVideo(vlionVideoBean);
    }


    /**
     * 解析nativead
     */
    private void readNativeAds(JsonReader jsonReader, VlionResponseBean vlionResponseBean) throws IOException {
        // Reads the nativead object into a VlionNativeadBean. Title, description, button text and
        // URLs are strings; rating and down_count are ints; image entries are objects carrying w,
        // h and url.
        VlionNativeadBean vlionNativeadBean = new VlionNativeadBean();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String tag = jsonReader.nextName();
            if (tag.equals("title")) {
                vlionNativeadBean.setTitle(jsonReader.nextString());
            } else if (tag.equals("desc")) {
                vlionNativeadBean.setDesc(jsonReader.nextString());
            } else if (tag.equals("btnname")) {
                vlionNativeadBean.setBtnname(jsonReader.nextString());
            } else if (tag.equals("rating")) {
                // rating is read as an int, so a fractional rating such as 4.5 throws rather than
                // being rounded.
                vlionNativeadBean.setRating(jsonReader.nextInt());
            } else if (tag.equals("down_count")) {
                vlionNativeadBean.setDown_count(jsonReader.nextInt());
            } else if (tag.equals("ldp")) {
                vlionNativeadBean.setLdp(jsonReader.nextString());
            } else if (tag.equals("app_download_url")) {
                vlionNativeadBean.setApp_download_url(jsonReader.nextString());
            } else if (tag.equals("icon") && jsonReader.peek() != JsonToken.NULL) {
                // Each icon element must be an object; its w and h go through nextInt and its url
                // through nextString, and any other key is skipped.
                ArrayList<VlionNativeadIconBean> items = new ArrayList<>();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    VlionNativeadIconBean item = new VlionNativeadIconBean();
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        String itemTag = jsonReader.nextName();
                        if (itemTag.equals("w")) {
                            item.setW(jsonReader.nextInt());
                        } else if (itemTag.equals("h")) {
                            item.setH(jsonReader.nextInt());
                        } else if (itemTag.equals("url")) {
                            item.setUrl(jsonReader.nextString());
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                    // Icons are collected in array order; an empty array stores an empty list.
                    items.add(item);
                }
                jsonReader.endArray();
                vlionNativeadBean.setIcon(items);
            } else if (tag.equals("img") && jsonReader.peek() != JsonToken.NULL) {//[]
                ArrayList<VlionNativeadIconBean> items = new ArrayList<>();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    VlionNativeadIconBean item = new VlionNativeadIconBean();
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        String itemTag = jsonReader.nextName();
                        if (itemTag.equals("w")) {
                            item.setW(jsonReader.nextInt());
                        } else if (itemTag.equals("h")) {
                            item.setH(jsonReader.nextInt());
                        } else if (itemTag.equals("url")) {
                            item.setUrl(jsonReader.nextString());
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                    items.add(item);
                }
                jsonReader.endArray();
                vlionNativeadBean.setIcon(items);
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // As with the other helpers, the nested bean is stored on the response only after the
        // whole object has been consumed.
        vlionResponseBean.setNativead(vlionNativeadBean);
    }

    /**
     * 解析ConvTrackBeans
     */
    private void readConvTracking(JsonReader jsonReader, VlionResponseBean vlionResponseBean) throws IOException {
        // Reads conv_tracking as an array of objects, each becoming a VlionConvTrackBean with an
        // int track_type and a url string. Keys inside an entry may appear in either order, and
        // unknown ones are skipped.
        ArrayList<VlionConvTrackBean> values = new ArrayList<>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            VlionConvTrackBean item = new VlionConvTrackBean();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String tag = jsonReader.nextName();
                if (tag.equals("track_type")) {
                    item.setTrack_type(jsonReader.nextInt());
                } else if (tag.equals("url")) {
                    item.setUrl(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // Entries keep their array order; an empty array yields an empty list rather than
            // leaving the field unset.
            values.add(item);
        }
        jsonReader.endArray();
        vlionResponseBean.setConv_tracking(values);
    }

    /**
     * 写入JSON
     */
    @Override
    public void write(JsonWriter jsonWriter, VlionResponseBean vlionResponseBean) throws IOException {
        // Writes keys in a fixed order that differs from the order read accepts. This is harmless
        // because read matches keys by name. Keys read with nextInt are always written, including
        // a default 0, while most string and nested keys are written only when non-null.
        jsonWriter.beginObject();
        jsonWriter.name("status").value(vlionResponseBean.getStatus());
        jsonWriter.name("adt").value(vlionResponseBean.getAdt());
        // cid is written even when null. JsonWriter.value(String) with null writes a null value,
        // so whether the key appears then depends on the writer's serializeNulls setting. traffic
        // is handled the same way.
        jsonWriter.name("cid").value(vlionResponseBean.getCid());
        if (vlionResponseBean.getTagid() != null)
            jsonWriter.name("tagid").value(vlionResponseBean.getTagid());
        jsonWriter.name("w").value(vlionResponseBean.getW());
        jsonWriter.name("h").value(vlionResponseBean.getH());
        jsonWriter.name("ctype").value(vlionResponseBean.getCtype());
        if (vlionResponseBean.getImgurl() != null)
            jsonWriter.name("imgurl").value(vlionResponseBean.getImgurl());
        if (vlionResponseBean.getLdp() != null)
            jsonWriter.name("ldp").value(vlionResponseBean.getLdp());
        if (vlionResponseBean.getAdm() != null)
            jsonWriter.name("adm").value(vlionResponseBean.getAdm());
        // The key name is written here and the helper must write exactly one value for it,
        // otherwise the writer would hold a dangling name and fail on the next call.
        if (vlionResponseBean.getNativead() != null) {
            jsonWriter.name("nativead");
            writeNativeAds(jsonWriter, vlionResponseBean);
        }
        jsonWriter.name("vtype").value(vlionResponseBean.getVtype());
        if (vlionResponseBean.getVast() != null)
            jsonWriter.name("vast").value(vlionResponseBean.getVast());
        // video and content follow the same split between this method and a helper, and each is
        // skipped entirely when its bean is null.
        if (vlionResponseBean.getVideo() != null) {
            jsonWriter.name("video");
            writeVideoAd(jsonWriter, vlionResponseBean);
        }
        if (vlionResponseBean.getContent() != null) {
            jsonWriter.name("content");
            writeNewsAds(jsonWriter, vlionResponseBean);
        }
        if (vlionResponseBean.getApp_down_list() != null) {
            jsonWriter.name("app_down_list");
            writeAppDownList(jsonWriter, vlionResponseBean);
        }
        if (vlionResponseBean.getApp_down_nextcur() != null)
            jsonWriter.name("app_down_nextcur").value(vlionResponseBean.getApp_down_nextcur());
        // Lists are written in stored order, and an empty list becomes [], so read and write keep
        // empty and missing lists apart.
        if (vlionResponseBean.getImp_tracking() != null) {
            jsonWriter.name("imp_tracking");
            jsonWriter.beginArray();
            for (String item : vlionResponseBean.getImp_tracking()) {
                jsonWriter.value(item);
            }
            jsonWriter.endArray();
        }
        if (vlionResponseBean.getClk_tracking() != null) {
            jsonWriter.name("clk_tracking");//[]
            jsonWriter.beginArray();
            for (String item : vlionResponseBean.getClk_tracking()) {
                jsonWriter.value(item);
            }
            jsonWriter.endArray();
        }
        jsonWriter.name("interact_type").value(vlionResponseBean.getInteract_type());
        if (vlionResponseBean.getConv_tracking() != null) {
            jsonWriter.name("conv_tracking");//[]
            jsonWriter.beginArray();
            // Each entry is written with url before track_type; the reader doesn't depend on this
            // order.
            for (VlionConvTrackBean item : vlionResponseBean.getConv_tracking()) {
                jsonWriter.beginObject();
                jsonWriter.name("url").value(item.getUrl());
                jsonWriter.name("track_type").value(item.getTrack_type());
                jsonWriter.endObject();
            }
            jsonWriter.endArray();
        }
        // traffic is the last key before the object closes and, like cid, is passed to value even
        // when null.
        jsonWriter.name("traffic").value(vlionResponseBean.getTraffic());
        jsonWriter.endObject();
        // Closing the JsonWriter also closes the Writer it wraps, so the caller's output stream is
        // finished once this method returns.
        jsonWriter.close();
    }

    /**
     * 写入app_down_list
     */
    private void writeAppDownList(JsonWriter jsonWriter, VlionResponseBean vlionResponseBean) throws IOException {
        // The caller has already checked that the list is non-null. The scalar fields of each
        // entry are written without checks, so a null one becomes a null value under the writer's
        // null policy.
        jsonWriter.beginArray();
        for (VlionAppListBean item : vlionResponseBean.getApp_down_list()) {
            jsonWriter.beginObject();
            jsonWriter.name("appid").value(item.getAppid());
            jsonWriter.name("appname").value(item.getAppname());
            jsonWriter.name("icon").value(item.getIcon());
            jsonWriter.name("versioncode").value(item.getVersioncode());
            jsonWriter.name("versionname").value(item.getVersionname());
            jsonWriter.name("size").value(item.getSize());
            jsonWriter.name("apk").value(item.getApk());
            jsonWriter.name("href_download").value(item.getHref_download());
            // Each rpt_* list is written only when set. This matches read, which leaves a list
            // unset when its key was null or missing, so those keys stay omitted on a round trip.
            if (item.getRpt_ss() != null) {
                jsonWriter.name("rpt_ss");
                jsonWriter.beginArray();
                for (String item2 : item.getRpt_ss()) {
                    jsonWriter.value(item2);
                }
                jsonWriter.endArray();
            }
            if (item.getRpt_cd() != null) {
                jsonWriter.name("rpt_cd");
                jsonWriter.beginArray();
                for (String item2 : item.getRpt_cd()) {
                    jsonWriter.value(item2);
                }
                jsonWriter.endArray();
            }
            if (item.getRpt_dc() != null) {
                jsonWriter.name("rpt_dc");
                jsonWriter.beginArray();
                for (String item2 : item.getRpt_dc()) {
                    jsonWriter.value(item2);
                }
                jsonWriter.endArray();
            }
            if (item.getRpt_ic() != null) {
                jsonWriter.name("rpt_ic");
                jsonWriter.beginArray();
                for (String item2 : item.getRpt_ic()) {
                    jsonWriter.value(item2);
                }
                jsonWriter.endArray();
            }
            if (item.getRpt_ac() != null) {
                jsonWriter.name("rpt_ac");
                jsonWriter.beginArray();
                for (String item2 : item.getRpt_ac()) {
                    jsonWriter.value(item2);
                }
                jsonWriter.endArray();
            }
            jsonWriter.endObject();
        }
        jsonWriter.endArray();
    }

    /**
     * 写入content
     */
    private void writeNewsAds(JsonWriter jsonWriter, VlionResponseBean vlionResponseBean) throws IOException {
        // The caller has checked that content is non-null. ads and news are omitted when null, but
        // a bean filled by read always has both lists, so it writes both keys, possibly as [].
        jsonWriter.beginObject();
        if (vlionResponseBean.getContent().getAds() != null) {
            jsonWriter.name("ads");//[]
            jsonWriter.beginArray();
            for (VlionContentAdsBean item : vlionResponseBean.getContent().getAds()) {
                jsonWriter.beginObject();
                jsonWriter.name("title").value(item.getTitle());
                jsonWriter.name("desc").value(item.getDesc());
                // img in ads is written as a single string, matching how readNewsAds reads it.
                jsonWriter.name("img").value(item.getImg());
                jsonWriter.name("w").value(item.getW());
                jsonWriter.name("h").value(item.getH());
                jsonWriter.name("ldp").value(item.getLdp());
                if (item.getC_imp_tracking() != null) {
                    jsonWriter.name("c_imp_tracking");
                    jsonWriter.beginArray();
                    for (String item2 : item.getC_imp_tracking()) {
                        jsonWriter.value(item2);
                    }
                    jsonWriter.endArray();
                }
                if (item.getC_clk_tracking() != null) {
                    jsonWriter.name("c_clk_tracking");
                    jsonWriter.beginArray();
                    for (String item2 : item.getC_clk_tracking()) {
                        jsonWriter.value(item2);
                    }
                    jsonWriter.endArray();
                }
                jsonWriter.endObject();
            }
            jsonWriter.endArray();
        }
        if (vlionResponseBean.getContent().getNews() != null) {
            jsonWriter.name("news");//[]
            jsonWriter.beginArray();
            for (VlionContentNewsBean item : vlionResponseBean.getContent().getNews()) {
                jsonWriter.beginObject();
                jsonWriter.name("id").value(item.getId());
                jsonWriter.name("title").value(item.getTitle());
                jsonWriter.name("source").value(item.getSource());
                jsonWriter.name("update").value(item.getUpdate());
                // News img is written as an array only when set; the cat and count fields follow
                // in this order, which read ignores.
                if (item.getImg() != null) {
                    jsonWriter.name("img");
                    jsonWriter.beginArray();
                    for (String item2 : item.getImg()) {
                        jsonWriter.value(item2);
                    }
                    jsonWriter.endArray();
                }
                jsonWriter.name("ldp").value(item.getLdp());
                jsonWriter.name("cat_name").value(item.getCat_name());
                jsonWriter.name("cat_id").value(item.getCat_id());
                jsonWriter.name("comment_count").value(item.getComment_count());
                jsonWriter.endObject();
            }
            jsonWriter.endArray();
        }
        jsonWriter.endObject();
    }

    /**
     * 写入video
     */
    private void writeVideoAd(JsonWriter jsonWriter, VlionResponseBean vlionResponseBean) throws IOException {
        // The caller has checked that video is non-null. vurl is omitted when null, while duration
        // is always written.
        jsonWriter.beginObject();
        if (vlionResponseBean.getVideo().getVurl() != null)
            jsonWriter.name("vurl").value(vlionResponseBean.getVideo().getVurl());
        jsonWriter.name("duration").value(vlionResponseBean.getVideo().getDuration());
        // The six tracking lists are written in a fixed d_start, d_fail, d_succ, p_start, p_fail,
        // p_succ order, each only when non-null.
        if (vlionResponseBean.getVideo().getVm_d_start() != null) {
            jsonWriter.name("vm_d_start");
            jsonWriter.beginArray();
            for (String item2 : vlionResponseBean.getVideo().getVm_d_start()) {
                jsonWriter.value(item2);
            }
            jsonWriter.endArray();
        }
        if (vlionResponseBean.getVideo().getVm_d_fail() != null) {
            jsonWriter.name("vm_d_fail");
            jsonWriter.beginArray();
            for (String item2 : vlionResponseBean.getVideo().getVm_d_fail()) {
                jsonWriter.value(item2);
            }
            jsonWriter.endArray();
        }
        if (vlionResponseBean.getVideo().getVm_d_succ() != null) {
            jsonWriter.name("vm_d_succ");
            jsonWriter.beginArray();
            for (String item2 : vlionResponseBean.getVideo().getVm_d_succ()) {
                jsonWriter.value(item2);
            }
            jsonWriter.endArray();
        }
        if (vlionResponseBean.getVideo().getVm_p_start() != null) {
            jsonWriter.name("vm_p_start");
            jsonWriter.beginArray();
            for (String item2 : vlionResponseBean.getVideo().getVm_p_start()) {
                jsonWriter.value(item2);
            }
            jsonWriter.endArray();
        }
        if (vlionResponseBean.getVideo().getVm_p_fail() != null) {
            jsonWriter.name("vm_p_fail");
            jsonWriter.beginArray();
            for (String item2 : vlionResponseBean.getVideo().getVm_p_fail()) {
                jsonWriter.value(item2);
            }
            jsonWriter.endArray();
        }
        if (vlionResponseBean.getVideo().getVm_p_succ() != null) {
            jsonWriter.name("vm_p_succ");
            jsonWriter.beginArray();
            for (String item2 : vlionResponseBean.getVideo().getVm_p_succ()) {
                jsonWriter.value(item2);
            }
            jsonWriter.endArray();
        }
        jsonWriter.endObject();
    }


    /**
     * 写入nativeAds
     */
    private void writeNativeAds(JsonWriter jsonWriter, VlionResponseBean vlionResponseBean) throws IOException {
        // Writes the nativead object with its text fields first, then the image arrays, then
        // button, rating, download count and URLs.
        jsonWriter.beginObject();
        jsonWriter.name("title").value(vlionResponseBean.getNativead().getTitle());
        jsonWriter.name("desc").value(vlionResponseBean.getNativead().getDesc());
        jsonWriter.name("icon");
        jsonWriter.beginArray();
        for (VlionNativeadIconBean item2 : vlionResponseBean.getNativead().getIcon()) {
            jsonWriter.beginObject();
            jsonWriter.name("url").value(item2.getUrl());
            jsonWriter.name("w").value(item2.getW());
            jsonWriter.name("h").value(item2.getH());
            jsonWriter.endObject();
        }
        jsonWriter.endArray();
        jsonWriter.name("img");
        jsonWriter.beginArray();
        for (VlionNativeadIconBean item2 : vlionResponseBean.getNativead().getIcon()) {
            jsonWriter.beginObject();
            jsonWriter.name("url").value(item2.getUrl());
            jsonWriter.name("w").value(item2.getW());
            jsonWriter.name("h").value(item2.getH());
            jsonWriter.endObject();
        }
        jsonWriter.endArray();
        jsonWriter.name("btnname").value(vlionResponseBean.getNativead().getBtnname());
        // rating and down_count are written as numbers even when zero, matching read, which takes
        // them with nextInt.
        jsonWriter.name("rating").value(vlionResponseBean.getNativead().getRating());
        jsonWriter.name("down_count").value(vlionResponseBean.getNativead().getDown_count());
        jsonWriter.name("ldp").value(vlionResponseBean.getNativead().getLdp());
        jsonWriter.name("app_download_url").value(vlionResponseBean.getNativead().getApp_download_url());
        jsonWriter.endObject();
    }

}
