package com.WelvaBex.MadridMaps;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int black = 0x7f050021;
        public static int ic_launcher_background = 0x7f05005e;
        public static int white = 0x7f050302;
    }
    public static final class drawable {
        private drawable() {}
        public static int black_1920x65 = 0x7f07007a;
        public static int ic_launcher_background = 0x7f07008c;
        public static int ic_launcher_foreground = 0x7f07008d;
        public static int loading = 0x7f070096;
    }
    public static final class id {
        private id() {}
        public static int adView = 0x7f080046;
        public static int main = 0x7f0800f0;
        public static int webView = 0x7f0801e7;
    }
    public static final class layout {
        private layout() {}
        public static int activity_main = 0x7f0b001c;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_foreground = 0x7f0d0001;
        public static int ic_launcher_round = 0x7f0d0002;
    }
    public static final class raw {
        private raw() {}
        public static int bus_emt_enero22_ = 0x7f0f0000;
        public static int bus_expres_aeropuerto_mayo19_ = 0x7f0f0001;
        public static int bus_nocturno1_nov23_ = 0x7f0f0002;
        public static int bus_nocturno2_nov23_ = 0x7f0f0003;
        public static int buses_interurbanos_mayo23_ = 0x7f0f0004;
        public static int buses_interurbanos_noche_mayo23_ = 0x7f0f0005;
        public static int cercanias_esquema_enero24_ = 0x7f0f0006;
        public static int cercanias_plano_marzo23_ = 0x7f0f0007;
        public static int emt_turistico_ = 0x7f0f0008;
        public static int madrid_turismo_centro_1 = 0x7f0f0009;
        public static int madrid_turismo_centro_2 = 0x7f0f000a;
        public static int metro_tren_enero24_ = 0x7f0f000b;
        public static int metro_turistico_ = 0x7f0f000c;
        public static int rutas_verdes_ = 0x7f0f000d;
    }
    public static final class string {
        private string() {}
        public static int app_name = 0x7f10001c;
    }
    public static final class style {
        private style() {}
        public static int Base_Theme_MadridMaps = 0x7f110059;
        public static int Theme_AppCompat_Light_NoActionBar_FullScreen = 0x7f110221;
        public static int Theme_MadridMaps = 0x7f11022a;
    }
    public static final class xml {
        private xml() {}
        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;
        public static int file_paths = 0x7f130002;
    }
}
