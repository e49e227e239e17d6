package com.ixsazo.neo_resource;

final public class R {
    private R() {
    }

    public static final class drawable {
        private drawable() { }

        public static final int ic_launcher_background = 2131231069;

        public static final int ic_launcher_foreground = 2131231070;

        public static final int neo_item_bg = 2131231199;
    }

    public static final class mipmap {
        private mipmap() { }

        public static final int ic_launcher = 2131689474;

        public static final int ic_launcher_round = 2131689476;
    }
}
