/*
 * Converts a HongDaRequest to and from JSON for Gson by walking the tokens by hand. write emits an
 * object with an optional adId and an optional nested deviceInfo object of 34 device fields. read
 * walks the same shape and fills a new HongDaRequest and HongDaRequestBaseBean through their
 * setters. Both directions use the same member names, so what write produces can be read back. The
 * adapter keeps no state between calls, so one instance can serve every conversion.
 */
package com.lorrovia.jihustore.Ad;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorrovia.jihustore.bean.HongDaRequest;
import com.lorrovia.jihustore.bean.HongDaRequestBaseBean;

import java.io.IOException;

public class HongDaRequestTypeAdapter extends TypeAdapter<HongDaRequest> {

    public HongDaRequestTypeAdapter() {
    }

    @Override
    public void write(JsonWriter out, HongDaRequest value) throws IOException {
        out.beginObject();
        // A null adId is left out entirely rather than written as null, and read then never calls
        // setAdId, so the new object keeps its constructor's value.
        if (value.getAdId() != null){
            out.name("adId").value(value.getAdId());
        }
        // When deviceInfo is present, every one of its fields is named; a null string goes through
        // JsonWriter.value as a JSON null, which the writer drops together with its name when
        // serializeNulls is off.
        if (value.getDeviceInfo() != null){
            out.name("deviceInfo");
            out.beginObject();
            out.name("deId").value(value.getDeviceInfo().getDeId());
            out.name("deIdMd5").value(value.getDeviceInfo().getDeIdMd5());
            out.name("deImei").value(value.getDeviceInfo().getDeImei());
            out.name("deImeiMd5").value(value.getDeviceInfo().getDeImeiMd5());
            out.name("deImsi").value(value.getDeviceInfo().getDeImsi());
            // deJb, the two connection-type fields and deType are the only members read back with
            // nextInt; all the others are read as strings.
            out.name("deJb").value(value.getDeviceInfo().getDeJb());
            out.name("deNetworkConnectionType").value(value.getDeviceInfo().getDeNetworkConnectionType());
            out.name("deNetworkConnectionTypeC").value(value.getDeviceInfo().getDeNetworkConnectionTypeC());
            out.name("deIp").value(value.getDeviceInfo().getDeIp());
            out.name("deMac").value(value.getDeviceInfo().getDeMac());
            out.name("deOs").value(value.getDeviceInfo().getDeOs());
            out.name("deVersion").value(value.getDeviceInfo().getDeVersion());
            out.name("deMake").value(value.getDeviceInfo().getDeMake());
            out.name("deBrand").value(value.getDeviceInfo().getDeBrand());
            out.name("deModel").value(value.getDeviceInfo().getDeModel());
            // Coordinates, and the screen size below, go through whichever value overload their
            // getters match, while read always takes them with nextString, which accepts both a
            // quoted string and a bare number.
            out.name("deLongitude").value(value.getDeviceInfo().getDeLongitude());
            out.name("deLatitude").value(value.getDeviceInfo().getDeLatitude());
            out.name("deMcc").value(value.getDeviceInfo().getDeMcc());
            out.name("deIso").value(value.getDeviceInfo().getDeIso());
            out.name("deMnc").value(value.getDeviceInfo().getDeMnc());
            out.name("deCn").value(value.getDeviceInfo().getDeCn());
            out.name("deMobileBaseStationCode").value(value.getDeviceInfo().getDeMobileBaseStationCode());
            out.name("deWifiMac").value(value.getDeviceInfo().getDeWifiMac());
            out.name("deWifiSsid").value(value.getDeviceInfo().getDeWifiSsid());
            out.name("deIdfa").value(value.getDeviceInfo().getDeIdfa());
            out.name("deIdfv").value(value.getDeviceInfo().getDeIdfv());
            out.name("deScreenState").value(value.getDeviceInfo().getDeScreenState());
            out.name("deScreenResolution").value(value.getDeviceInfo().getDeScreenResolution());
            out.name("deWidth").value(value.getDeviceInfo().getDeWidth());

            out.name("deHeight").value(value.getDeviceInfo().getDeHeight());
            out.name("deDensity").value(value.getDeviceInfo().getDeDensity());
            out.name("packageName").value(value.getDeviceInfo().getPackageName());
            out.name("appVersion").value(value.getDeviceInfo().getAppVersion());
            // deType is the last field and the object is closed right after it; a field added here
            // also needs a matching branch in read, or read will skip it.
            out.name("deType").value(value.getDeviceInfo().getDeType());
            out.endObject();
        }
        out.endObject();
    }

    @Override
    public HongDaRequest read(JsonReader in) throws IOException {
        HongDaRequest hongDaRequest = new HongDaRequest();
        in.beginObject();
        // Member names may come in any order; a name seen twice calls its setter twice, so the
        // later value wins.
        while (in.hasNext()){
            String name = in.nextName();
            if (name.equals("adId")){
                // adId must be a string or number token: nextString turns a bare 42 into "42" and
                // throws on a JSON null.
                hongDaRequest.setAdId(in.nextString());
            }else if (name.equals("deviceInfo")){
                // A null deviceInfo is consumed without calling the setter, which matches write
                // leaving the member out, so the request keeps its constructed value.
                if (in.peek() == JsonToken.NULL){
                    in.skipValue();
                }else {
                    // The fresh bean is filled only with the members present; absent ones keep the
                    // bean's constructor defaults.
                    HongDaRequestBaseBean hongDaRequestBaseBean = new HongDaRequestBaseBean();
                    in.beginObject();
                    while (in.hasNext()){
                        String fieldName = in.nextName();
                        if (fieldName.equals("deId")){
                            // Each string branch uses nextString, so a number 1080 and a string
                            // "1080" both become "1080", while a JSON null in any of them throws.
                            hongDaRequestBaseBean.setDeId(in.nextString());
                        }else if (fieldName.equals("deIdMd5")){
                            hongDaRequestBaseBean.setDeIdMd5(in.nextString());
                        }else if (fieldName.equals("deImei")){
                            hongDaRequestBaseBean.setDeImei(in.nextString());
                        }else if (fieldName.equals("deImeiMd5")){
                            hongDaRequestBaseBean.setDeImeiMd5(in.nextString());
                        }else if (fieldName.equals("deImsi")){
                            hongDaRequestBaseBean.setDeImsi(in.nextString());
                        }else if (fieldName.equals("deJb")){
                            // The int branches need a value that fits an int: nextInt takes 3 or
                            // "3" but throws NumberFormatException on 3.5 or "wifi".
                            hongDaRequestBaseBean.setDeJb(in.nextInt());
                        }else if (fieldName.equals("deNetworkConnectionType")){
                            hongDaRequestBaseBean.setDeNetworkConnectionType(in.nextInt());
                        }else if (fieldName.equals("deNetworkConnectionTypeC")){
                            hongDaRequestBaseBean.setDeNetworkConnectionTypeC(in.nextInt());
                        }else if (fieldName.equals("deIp")){
                            hongDaRequestBaseBean.setDeIp(in.nextString());
                        }else if (fieldName.equals("deMac")){
                            hongDaRequestBaseBean.setDeMac(in.nextString());
                        }else if (fieldName.equals("deOs")){
                            hongDaRequestBaseBean.setDeOs(in.nextString());
                        }else if (fieldName.equals("deVersion")){
                            hongDaRequestBaseBean.setDeVersion(in.nextString());
                        }else if (fieldName.equals("deMake")){
                            hongDaRequestBaseBean.setDeMake(in.nextString());
                        }else if (fieldName.equals("deBrand")){
                            hongDaRequestBaseBean.setDeBrand(in.nextString());
                        }else if (fieldName.equals("deModel")){
                            hongDaRequestBaseBean.setDeModel(in.nextString());
                        }else if (fieldName.equals("deLongitude")){
                            hongDaRequestBaseBean.setDeLongitude(in.nextString());
                        }else if (fieldName.equals("deLatitude")){
                            hongDaRequestBaseBean.setDeLatitude(in.nextString());
                        }else if (fieldName.equals("deMcc")){
                            hongDaRequestBaseBean.setDeMcc(in.nextString());
                        }else if (fieldName.equals("deIso")){
                            hongDaRequestBaseBean.setDeIso(in.nextString());
                        }else if (fieldName.equals("deMnc")){
                            hongDaRequestBaseBean.setDeMnc(in.nextString());
                        }else if (fieldName.equals("deCn")){
                            hongDaRequestBaseBean.setDeCn(in.nextString());
                        }else if (fieldName.equals("deMobileBaseStationCode")){
                            hongDaRequestBaseBean.setDeMobileBaseStationCode(in.nextString());
                        }else if (fieldName.equals("deWifiMac")){
                            hongDaRequestBaseBean.setDeWifiMac(in.nextString());
                        }else if (fieldName.equals("deWifiSsid")){
                            hongDaRequestBaseBean.setDeWifiSsid(in.nextString());
                        }else if (fieldName.equals("deIdfa")){
                            hongDaRequestBaseBean.setDeIdfa(in.nextString());
                        }else if (fieldName.equals("deIdfv")){
                            hongDaRequestBaseBean.setDeIdfv(in.nextString());
                        }else if (fieldName.equals("deScreenState")){
                            hongDaRequestBaseBean.setDeScreenState(in.nextString());
                        }else if (fieldName.equals("deScreenResolution")){
                            hongDaRequestBaseBean.setDeScreenResolution(in.nextString());
                        }else if (fieldName.equals("deWidth")){
                            hongDaRequestBaseBean.setDeWidth(in.nextString());
                        }else if (fieldName.equals("deHeight")){
                            hongDaRequestBaseBean.setDeHeight(in.nextString());
                        }else if (fieldName.equals("deDensity")){
                            hongDaRequestBaseBean.setDeDensity(in.nextString());
                        }else if (fieldName.equals("packageName")){
                            hongDaRequestBaseBean.setPackageName(in.nextString());
                        }else if (fieldName.equals("appVersion")){
                            hongDaRequestBaseBean.setAppVersion(in.nextString());
                        }else if (fieldName.equals("deType")){
                            hongDaRequestBaseBean.setDeType(in.nextInt());
                        }else {
                            // Unknown inner names are skipped with their whole value, so extra
                            // device fields do not stop the read.
                            in.skipValue();
                        }
                    }
                    // endObject has to follow the inner loop so the reader is back at the outer
                    // object's level before the next outer name is read.
                    in.endObject();
                    // The bean is attached only after its object has been read all the way
                    // through.
                    hongDaRequest.setDeviceInfo(hongDaRequestBaseBean);
                }
            }else {
                // Any outer member other than adId and deviceInfo is skipped whole, nested content
                // included.
                in.skipValue();
            }
        }
        // This consumes the closing brace and leaves the reader just past this value for whatever
        // encloses it.
        in.endObject();
        return hongDaRequest;
    }
}
