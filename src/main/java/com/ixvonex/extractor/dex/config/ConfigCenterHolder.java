package com.ixvonex.extractor.dex.config;

import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixConfigCenter;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixGetter;

import java.util.Map;

public abstract class ConfigCenterHolder {

    public abstract String getString(String key, String defValue);

    /** Answers from the built-in store, when the host gives no config center. */
    public static class DefaultConfigCenter extends ConfigCenterHolder {
        private final Map<String, String> mStore;

        /** The getter is taken as the caller hands it in; the answers come from the store alone. */
        public DefaultConfigCenter(Map<String, String> store, IHotFixGetter getter) {
            mStore = store;
        }

        @Override
        public String getString(String key, String defValue) {
            String value = mStore.get(key);
            return value == null ? defValue : value;
        }
    }

    /** Asks the host's config center. */
    public static class ConfigCenterProxy extends ConfigCenterHolder {
        private final IHotFixConfigCenter mConfigCenter;

        public ConfigCenterProxy(IHotFixConfigCenter configCenter) {
            mConfigCenter = configCenter;
        }

        @Override
        public String getString(String key, String defValue) {
            return mConfigCenter.getString(key, defValue);
        }
    }
}
