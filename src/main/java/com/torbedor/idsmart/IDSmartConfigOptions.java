/*
 * Holds SDK options as public mutable fields and builds the default set from JSON stored in an app
 * asset. loadDefaultOptions overrides only the keys that are present. If the asset is missing or
 * cannot be parsed, the error is swallowed and the defaults remain: logo shown, release mode on,
 * key and URL null.
 */
package com.torbedor.idsmart;

import android.content.Context;
import android.content.res.AssetManager;

import com.torbedor.idsmart.util.IOUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class IDSmartConfigOptions {
    private static final boolean DEFAULT_LOGO_SHOW = true;
    private static final String DEFAULT_OPTIONS_FILE_NAME = "idsmartconfig.properties";
    private static final boolean DEFAULT_RELEASE_MODE = true;
    static final String IDSMART_LOGO_SHOW = "idSmrtApiLogoShow";
    static final String IDSMART_MODE = "idSmrtApiMode";
    @Deprecated
    static final String IDSMART_SDK_KEY = "idSmrtApiKey";
    @Deprecated
    public static final String IDSMART_STUDIO_URL_KEY = "studioUrl";
    public String enterpriseWebServiceUrl;
    public String idSmrtApiKey;
    public boolean idSmrtLogoShow = true;
    /**
     * The main class constructor reads this to choose internal or external app storage.
     */
    public boolean idSmrtReleaseMode = true;

    IDSmartConfigOptions() {
    }

    /**
     * Example: an asset containing {"idSmrtApiMode": false} turns release mode off, which sends
     * the main class's data to external app storage.
     */
    public static final IDSmartConfigOptions loadDefaultOptions(Context context) {
        IDSmartConfigOptions options = new IDSmartConfigOptions();
        AssetManager assets = context.getAssets();
        try {
            JSONObject json = new JSONObject(IOUtils.toString(assets.open(DEFAULT_OPTIONS_FILE_NAME)));
            if (json.has(IDSMART_SDK_KEY)) {
                options.idSmrtApiKey = json.getString(IDSMART_SDK_KEY);
            }
            if (json.has(IDSMART_STUDIO_URL_KEY)) {
                options.enterpriseWebServiceUrl = json.getString(IDSMART_STUDIO_URL_KEY);
            }
            if (json.has(IDSMART_LOGO_SHOW)) {
                options.idSmrtLogoShow = json.getBoolean(IDSMART_LOGO_SHOW);
            }
            if (json.has(IDSMART_MODE)) {
                options.idSmrtReleaseMode = json.getBoolean(IDSMART_MODE);
            }
        } catch (IOException | JSONException e) {
        }
        return options;
    }
}
