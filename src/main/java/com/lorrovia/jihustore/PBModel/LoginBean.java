/*
 * Maps the sign-in reply: the usual code, message and body envelope, with a body holding the
 * user's account and profile values, including the token. RegisterBean extends this class
 * unchanged, so adding, renaming or retyping a field here changes the registration reply's shape
 * too. The class holds values only and never validates them: strings stay null and ints stay 0
 * until their setters run.
 */
package com.lorrovia.jihustore.PBModel;

public class LoginBean {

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
         * Numeric values are primitive ints, so one that is never set reads as 0 rather than null.
         * A caller therefore cannot tell a missing state, role or level from a real 0.
         */
        private int state;
        private String phone;
        /**
         * The token is a plain String with no format or expiry checks here; it is returned exactly
         * as stored, for as long as this object lives.
         */
        private String token;
        private int userId;
        private String name;
        private int gender;
        private String pic;
        /**
         * pname/pid, cname/cid and sname/sid are separate string and int fields. Nothing keeps
         * each pair in step, so setting one field leaves its partner as it was.
         */
        private String pname;
        private int pid;
        private String cname;
        private int cid;
        private int aid;
        private String sname;
        private int sid;
        private int wealth;
        private int role;
        private int level;
        /**
         * icode is an int while tcode is a String; the two are independent fields, and neither
         * setter touches the other.
         */
        private int icode;
        private String tcode;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public int getWealth() {
            return wealth;
        }

        public void setWealth(int wealth) {
            this.wealth = wealth;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIcode() {
            return icode;
        }

        public void setIcode(int icode) {
            this.icode = icode;
        }

        public String getTcode() {
            return tcode;
        }

        public void setTcode(String tcode) {
            this.tcode = tcode;
        }
    }
}
