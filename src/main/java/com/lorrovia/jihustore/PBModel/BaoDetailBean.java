/*
 * Three-level response: each model holds detail entries, and each detail holds supplier prices.
 * Only the innermost price entry is Parcelable, so a single price can be passed between screens
 * without its parents. Code can replace the detail and price lists through setters, but modelName,
 * detailName, supplierName and price have getters only.
 */
package com.lorrovia.jihustore.PBModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BaoDetailBean {

    private String code;
    private String msg;
    private BodyBean body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private List<ModelListBean> modelList;

        public List<ModelListBean> getModelList() {
            return modelList;
        }

        public void setModelList(List<ModelListBean> modelList) {
            this.modelList = modelList;
        }

        public static class ModelListBean {

            /**
             * modelName has no setter, so only code that sets the field directly can fill it;
             * otherwise it stays null.
             */
            private String modelName;
            private List<DetailListBean> detailList;

            public String getModelName() {
                return modelName;
            }

            public List<DetailListBean> getDetailList() {
                return detailList;
            }

            public void setDetailList(List<DetailListBean> detailList) {
                this.detailList = detailList;
            }

            public static class DetailListBean {

                private String detailName;
                private List<PriceListBean> priceList;

                public String getDetailName() {
                    return detailName;
                }

                public List<PriceListBean> getPriceList() {
                    return priceList;
                }

                public void setPriceList(List<PriceListBean> priceList) {
                    this.priceList = priceList;
                }

                /**
                 * Parcelable: passed to ProviderActivity as the "bid" extra.
                 */
                public static class PriceListBean implements Parcelable {

                    private String supplierId;
                    private String supplierName;
                    /**
                     * The price is kept as text, so arithmetic needs parsing first.
                     */
                    private String price;

                    /**
                     * The empty constructor lets the class also be created without a Parcel, for
                     * example when filled from a reply; the Parcel constructor below is used only
                     * for unparceling.
                     */
                    public PriceListBean() {
                    }

                    public String getSupplierName() {
                        return supplierName;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getSupplierId() {
                        return supplierId;
                    }

                    public void setSupplierId(String supplierId) {
                        this.supplierId = supplierId;
                    }

                    @Override
                    public int describeContents() {
                        // 0 means the parcel holds no file descriptors.
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // The write order supplierId, supplierName, price must match the read
                        // order in the Parcel constructor; because all three are strings, swapping
                        // two lines would silently exchange values instead of failing.
                        dest.writeString(this.supplierId);
                        dest.writeString(this.supplierName);
                        dest.writeString(this.price);
                    }

                    /**
                     * Reads the three strings in the same order writeToParcel wrote them.
                     */
                    protected PriceListBean(Parcel in) {
                        this.supplierId = in.readString();
                        this.supplierName = in.readString();
                        this.price = in.readString();
                    }

                    /**
                     * Android finds this field by reflection, so it must stay public static final
                     * and keep the name CREATOR, or reading the "bid" extra back fails.
                     */
                    public static final Creator<PriceListBean> CREATOR = new Creator<PriceListBean>() {
                        @Override
                        public PriceListBean createFromParcel(Parcel source) {
                            return new PriceListBean(source);
                        }

                        @Override
                        public PriceListBean[] newArray(int size) {
                            // Returns an array of nulls that the Parcel then fills.
                            return new PriceListBean[size];
                        }
                    };
                }
            }
        }
    }
}
