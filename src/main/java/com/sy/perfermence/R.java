package com.sy.perfermence;

public final class R {

    private R() {
    }

    // <editor-fold defaultstate="collapsed" desc="id">
    public static final class id {
        public static final int utvTopIconView = 0x7f0a04cc;

        public static final int utvLeftIconView = 0x7f0a04ca;

        public static final int utvRightIconView = 0x7f0a04cb;

        public static final int utvBottomIconView = 0x7f0a04c9;

        private id() {
        }
    }

    // </editor-fold>
// <editor-fold defaultstate="collapsed" desc="layout">
    public static final class layout {
        public static final int utils_toast_view = 0x7f0d0160;

        private layout() {
        }
    }

    // </editor-fold>
// <editor-fold defaultstate="collapsed" desc="drawable">
    public static final class drawable {
        public static final int utils_toast_bg = 0x7f08021f;

        private drawable() {
        }
    }

    // </editor-fold>
// <editor-fold defaultstate="collapsed" desc="xml">
    public static final class xml {
        public static final int network_config = 0x7f150006;

        private xml() {
        }
    }
    // </editor-fold>

}
