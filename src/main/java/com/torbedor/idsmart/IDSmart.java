/*
 * Sets up a process-wide singleton that picks a root directory, unpacks four zipped raw resources
 * into module subdirectories and builds a tracking record for the app and the device. The
 * constructor reads the stored version from shared preferences, installs each module, then writes
 * the current version back, so unpacking happens only when a module directory is missing or the
 * stored version differs. getInstance returns the instance built by the latest init call and
 * throws before any call. The getters return directories and records fixed at construction.
 */
package com.torbedor.idsmart;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class IDSmart {
    /**
     * Record of app package, API key, signing-certificate fingerprint, device ID, device model and
     * version, with every field fixed once the outer constructor creates it.
     */
    @Deprecated
    public static class TrackingInfo {
        /**
         * Upper-cases only the first character; null or empty input gives an empty string, and
         * input that already starts with an upper-case letter is returned unchanged.
         */
        private static String capitalize(String inputString) {
            if (inputString == null || inputString.length() == 0) {
                return "";
            }
            char ch = inputString.charAt(0);
            if (Character.isUpperCase(ch)) {
                return inputString;
            }
            return new StringBuilder().append(Character.toUpperCase(ch)).append(inputString.substring(1)).toString();
        }

        /**
         * Avoids repeating the maker when the model already begins with it: manufacturer "acme"
         * with model "Z5" gives "Acme Z5", and model "acme Z5" also gives "Acme Z5". The prefix
         * check is case-sensitive.
         */
        public static String getDeviceName() {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            return model.startsWith(manufacturer) ? capitalize(model) : new StringBuilder().append(capitalize(manufacturer)).append(" ").append(model).toString();
        }

        private final String mCertificateFingerprint;
        private final String mDeviceID;
        private final String mDeviceModel = getDeviceName();
        private final String mPackegeName;
        private final String mSdkApiKey;
        /**
         * Read when the record is built; the outer constructor has already replaced the static
         * version from resources by then, so this holds the resource value, not the literal
         * default.
         */
        private final String mSdkVersion = IDSmart.CURRENT_VERSION;

        private TrackingInfo(String packegeName, String sdkApiKey, String certificateFingerprint, String deviceID) {
            this.mPackegeName = packegeName;
            this.mSdkApiKey = sdkApiKey;
            this.mCertificateFingerprint = certificateFingerprint;
            this.mDeviceID = deviceID;
        }

        public String getAppId() {
            return this.mPackegeName;
        }

        public String getAppSignature() {
            return this.mCertificateFingerprint;
        }

        public String getDeveloperKey() {
            return this.mSdkApiKey;
        }

        public String getDeviceID() {
            return this.mDeviceID;
        }

        public String getDeviceModel() {
            return this.mDeviceModel;
        }

        public String getSdkVersion() {
            return this.mSdkVersion;
        }
    }

    public static final int MAXIMUM_DOCUMENT_EDGE_LENGTH = 2000;
    public static final int MAXIMUM_DOCUMENT_EDGE_LENGTH_API_14 = 1600;
    public static final int MAXIMUM_DOCUMENT_EDGE_LENGTH_API_21 = 2000;
    public static final int MINIMUM_DOCUMENT_EDGE_LENGTH_API_14 = 600;
    public static final int MINIMUM_DOCUMENT_EDGE_LENGTH_API_21 = 1024;
    /**
     * Each init call replaces it, and each replacement reruns the directory setup and unpacking.
     */
    private static IDSmart INSTANCE;
    /**
     * Literal fallback that the constructor overwrites with the string resource before any module
     * install compares versions against it.
     */
    private static String CURRENT_VERSION = "1.6.14";
    public static final int DEFAULT_JPEG_IMAGE_QUALITY = 80;
    private static final String SDK_VERSION_KEY = "IDSmartSDKVersion";
    static final String TAG = "IDSmart";
    private final File mClassificationDataDirectory;
    private final IDSmartConfigOptions mConfiguration;
    private final File mFaceDataDirectory;
    private final File mMrzDataDirectory;
    private final File mOcrDataDirectory;
    private final Resources mResources;
    private final File mRootDirectory;
    private final File mServiceDumpLogsDirectory;
    private final TrackingInfo mTrackingInfo;

    /**
     * The order matters: the version is loaded from resources before the installs compare it with
     * the stored preference, and the new version is saved only after all four installs succeed, so
     * an exception while unpacking keeps the old value and forces a retry on the next init.
     */
    IDSmart(Context context, IDSmartConfigOptions configuration) {
        if (configuration == null) {
            // With no configuration passed, the options are read from the app assets.
            configuration = IDSmartConfigOptions.loadDefaultOptions(context);
        }
        this.mConfiguration = configuration;
        this.mResources = context.getResources();
        // Release mode keeps data in internal app storage; otherwise it goes under the external
        // app files directory.
        this.mRootDirectory = createDirectory(this.mConfiguration.idSmrtReleaseMode ? context.getFilesDir() : context.getExternalFilesDir(null), "IDSmartSDK");
        CURRENT_VERSION = context.getResources().getString(R.string.sdk_version);
        SharedPreferences preferences = context.getSharedPreferences("IDSmartSDK", Context.MODE_PRIVATE);
        // Null on first run, which makes every existing module directory be unpacked again.
        String sdkVersion = preferences.getString(SDK_VERSION_KEY, null);
        this.mOcrDataDirectory = installModuleData("tessdata", R.raw.tessdata, sdkVersion);
        this.mMrzDataDirectory = installModuleData("mrz", R.raw.mrz, sdkVersion);
        this.mClassificationDataDirectory = installModuleData("classification", R.raw.classification, sdkVersion);
        this.mFaceDataDirectory = installModuleData("face", R.raw.face, sdkVersion);
        // A nested directory with the same name, created inside the root.
        this.mServiceDumpLogsDirectory = createDirectory(this.mRootDirectory, "IDSmartSDK");
        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putString(SDK_VERSION_KEY, CURRENT_VERSION);
        prefEditor.commit();
        String pkgName = context.getPackageName();
        String signature = getApplicationSignature(context);
        // This changes the passed configuration object, so a caller holding it sees the package
        // name as its key afterwards.
        if (TextUtils.isEmpty(this.mConfiguration.idSmrtApiKey)) {
            this.mConfiguration.idSmrtApiKey = pkgName;
        }
        this.mTrackingInfo = new TrackingInfo(pkgName, this.mConfiguration.idSmrtApiKey, signature, getDeviceId(context));
    }

    /**
     * Returns the directory, creating it with any missing parents; if it cannot be created,
     * initialization stops with a runtime exception.
     */
    private static File createDirectory(File parentDir, String name) {
        File folder = new File(parentDir, name);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new RuntimeException("Failed to create '" + name + "' directory on application file system");
        }
        return folder;
    }

    /**
     * Returns the SHA-1 digest of the first signing certificate as lower-case, colon-separated hex
     * pairs: bytes 0x0A and 0xFF give "0a:ff", and a 20-byte digest gives 59 characters. Returns
     * null when the digest algorithm is unavailable.
     */
    private String getApplicationSignature(Context context) {
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        Signature[] signatures = packageInfo.signatures;
        byte[] cert = signatures[0].toByteArray();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; ++i) {
                if (i != 0) {
                    hexString.append(':');
                }
                // Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString
                // gives "ff" instead of a sign-extended eight-digit value.
                String appendString = Integer.toHexString(0xFF & publicKey[i]);
                // Pads a single digit so each byte takes exactly two characters.
                if (appendString.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(appendString);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    private static String getDeviceId(Context context) {
        // Reads the platform's per-device secure ID setting.
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    public static IDSmart getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        throw new RuntimeException("IDSmart SDk is not initialised. Please call IDSmart.init() first");
    }

    public static void init(Context context) {
        INSTANCE = new IDSmart(context, null);
    }

    public static void init(Context context, IDSmartConfigOptions configuration) {
        INSTANCE = new IDSmart(context, configuration);
    }

    /**
     * Three cases: a missing directory is created and filled; an existing directory is kept as is
     * when the stored version equals the current one; an existing directory with a different or
     * null stored version is unpacked again, overwriting files that have the same names. Example:
     * on first run there is no preference and no directory, so the directory is created and
     * filled.
     */
    private File installModuleData(String moduleName, int resourceId, String actualVersion) {
        File moduleDir = new File(this.mRootDirectory, moduleName);
        if (!moduleDir.exists()) {
            if (!moduleDir.mkdirs()) {
                throw new RuntimeException("Failed to install " + moduleName + " config (failed to create directory)");
            }
        } else if (CURRENT_VERSION.equals(actualVersion)) {
            return moduleDir;
        }
        preUnpackZipContent(resourceId, moduleDir, moduleName);
        return moduleDir;
    }

    /**
     * A missing raw resource is ignored, leaving the module directory empty or with its previous
     * contents.
     */
    private void preUnpackZipContent(int resourceId, File moduleDir, String moduleName) {
        try {
            InputStream is = this.mResources.openRawResource(resourceId);
            unpackZipContent(is, moduleDir);
        } catch (Resources.NotFoundException e) {
        }
    }

    /**
     * Streams each zip entry to a path formed by resolving the entry name against the root,
     * copying in 1024-byte chunks and turning directory entries into directories. Any IOException
     * is rethrown unchecked, and the zip stream is closed in all cases; a failure to close is only
     * printed.
     */
    private static void unpackZipContent(InputStream inputStream, File rootDirectory) {
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new BufferedInputStream(inputStream));
            byte[] buffer = new byte[1024];
            while (true) {
                ZipEntry zipEntry = in.getNextEntry();
                if (zipEntry == null) {
                    break;
                }
                String name = zipEntry.getName();
                File outputFile = new File(rootDirectory, name);
                if (zipEntry.isDirectory()) {
                    outputFile.mkdirs();
                } else {
                    FileOutputStream out = new FileOutputStream(outputFile);
                    while (true) {
                        // Returns -1 at the end of the current entry, not at the end of the whole
                        // archive.
                        int shift = in.read(buffer);
                        if (shift == -1) {
                            break;
                        }
                        out.write(buffer, 0, shift);
                    }
                    out.close();
                    in.closeEntry();
                }
            }
        } catch(IOException ex) {
            throw new RuntimeException("Failed to unpack module data", ex);
        } finally {
        	if (in != null)
        		try {
        			in.close();
        		} catch (IOException e) {
        			ThrowableExtension.printStackTrace(e);
        		}
        }
    }

    public IDSmartConfigOptions getConfiguration() {
        return this.mConfiguration;
    }

    public File getDocumentClassificationDataDir() {
        return this.mClassificationDataDirectory;
    }

    public File getFaceDataDir() {
        return this.mFaceDataDirectory;
    }

    public File getMrzDetectorConfigurationDir() {
        return this.mMrzDataDirectory;
    }

    public File getOcrEngineConfigurationDir() {
        return this.mOcrDataDirectory;
    }

    public File getRootDirectory() {
        return this.mRootDirectory;
    }

    public File getServiceLogsDir() {
        return this.mServiceDumpLogsDirectory;
    }

    public TrackingInfo getTrackingInfo() {
        return this.mTrackingInfo;
    }
}
