package com.garlator.EggSmasher;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        /** Ad unit ID */
        public static final int adUnitId=0x7f010002;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f050000;
    }
    public static final class string {
        public static final int accept=0x7f040002;
        public static final int app_name=0x7f040006;
        public static final int create_calendar_message=0x7f040005;
        public static final int create_calendar_title=0x7f040004;
        public static final int decline=0x7f040003;
        public static final int store_picture_message=0x7f040001;
        public static final int store_picture_title=0x7f040000;
    }
    public static final class style {
        public static final int Theme_IAPTheme=0x7f030000;
        public static final int Theme_Transparent=0x7f030001;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.garlator.EggSmasher.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.garlator.EggSmasher:adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.garlator.EggSmasher.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.garlator.EggSmasher:adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link com.garlator.EggSmasher.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.

          <p>Ad unit ID
          @attr name com.garlator.EggSmasher:adUnitId
        */
        public static final int AdsAttrs_adUnitId = 2;
    };
}
