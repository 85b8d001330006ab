/*
 * Response shape for a model-list request. It holds a code and a message, plus a body that wraps a
 * list of model name and id pairs, with each nested class mirroring one level of the reply.
 */
package com.lorrovia.jihustore.Model;

import java.util.List;

public class PhoneBean {

    /**
     * code is kept as a String, so a success check compares text, not numbers.
     */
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

        /**
         * Stays null when the reply carries no modelList, so callers should check it before
         * iterating.
         */
        private List<ModelListBean> modelList;

        public List<ModelListBean> getModelList() {
            return modelList;
        }

        public void setModelList(List<ModelListBean> modelList) {
            this.modelList = modelList;
        }

        public static class ModelListBean {

            private String modelName;
            /**
             * modelId is also text, so ids are passed on as strings.
             */
            private String modelId;

            public String getModelName() {
                return modelName;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }

            public String getModelId() {
                return modelId;
            }

            public void setModelId(String modelId) {
                this.modelId = modelId;
            }
        }
    }
}
