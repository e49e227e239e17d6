package com.taldalia.game.bean;

/**
 * Login reply.
 */
public class LoginData extends Allbackinfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the login reply. getData() stays null unless it is set, so callers check it
     * before reading.
     */
    public static class DataBean {
        private String account_id;
        private String name;
        private String phone_number;
        private String tick;
        private String ts;
        private String token;
        private String user_type;
        /**
         * password_rsa is kept as received. This class neither encrypts nor decrypts it.
         */
        private String password_rsa;
        /**
         * Unlike is_real, bind_phone is a String, so a test on it must compare text rather than
         * read a boolean.
         */
        private String bind_phone;
        /**
         * is_real and is_reg_login stay false, and is_card and age stay 0, when unset. A missing
         * field therefore reads as a negative or zero answer.
         */
        private boolean is_real;
        private boolean is_reg_login;
        private int is_card;
        private int age;

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public String getTick() {
            return tick;
        }

        public void setTick(String tick) {
            this.tick = tick;
        }

        public String getTs() {
            return ts;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getPassword_rsa() {
            return password_rsa;
        }

        public void setPassword_rsa(String password_rsa) {
            this.password_rsa = password_rsa;
        }

        public String getBind_phone() {
            return bind_phone;
        }

        public void setBind_phone(String bind_phone) {
            this.bind_phone = bind_phone;
        }

        public boolean isIs_real() {
            return is_real;
        }

        public void setIs_real(boolean is_real) {
            this.is_real = is_real;
        }

        public boolean isIs_reg_login() {
            return is_reg_login;
        }

        public void setIs_reg_login(boolean is_reg_login) {
            this.is_reg_login = is_reg_login;
        }

        public int getIs_card() {
            return is_card;
        }

        public void setIs_card(int is_card) {
            this.is_card = is_card;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }
}
