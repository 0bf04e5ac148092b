/*
 * Holds one descriptor parsed from a JSON object with short keys and renders its fields as a
 * single readable string.
 */
package app.monitor;

import org.json.JSONObject;

public final class IcecreamInfo {
    public boolean encrypted;
    public String md5 = "";
    public boolean mobile;
    public String name = "";
    public String mainClass = "";
    /**
     * Has no initializer, so type is null on a new instance until fromJson sets it, while the
     * other strings start empty.
     */
    public String type;
    public String dependLocalVersion = "";
    public String url = "";
    public boolean hasSo = false;

    public static IcecreamInfo fromJson(JSONObject json) {
        // No key is required: missing string keys yield empty strings and missing boolean keys
        // yield false.
        String name = json.optString("n", "");
        String md5 = json.optString("md");
        String url = json.optString("url");
        String mainClass = json.optString("mc");
        boolean hasSo = json.optBoolean("so", false);
        String dependLocalVersion = json.optString("v");
        String type = json.optString("t");
        boolean encrypted = json.optBoolean("ed", false);
        boolean mobile = json.optBoolean("mo", false);
        IcecreamInfo info = new IcecreamInfo();
        info.name = name;
        info.md5 = md5;
        info.url = url;
        info.mainClass = mainClass;
        info.dependLocalVersion = dependLocalVersion;
        info.hasSo = hasSo;
        info.type = type;
        info.encrypted = encrypted;
        info.mobile = mobile;
        return info;
    }

    @Override
    public String toString() {
        // Output shape: name, type, url, md5, hasSO and mainClass are quoted and the rest are
        // bare, e.g. IcecreamInfo{name='a', type='t', url='u', md5='m', hasSO='false',
        // mainClass='c', dependLocalVersion=1, encrypted=false, mobile=true}.
        StringBuilder builder = new StringBuilder("IcecreamInfo{name='");
        builder.append(this.name);
        builder.append('\'');
        builder.append(", type='");
        builder.append(this.type);
        builder.append('\'');
        builder.append(", url='");
        builder.append(this.url);
        builder.append('\'');
        builder.append(", md5='");
        builder.append(this.md5);
        builder.append('\'');
        builder.append(", hasSO='");
        builder.append(this.hasSo);
        builder.append('\'');
        builder.append(", mainClass='");
        builder.append(this.mainClass);
        builder.append('\'');
        builder.append(", dependLocalVersion=");
        builder.append(this.dependLocalVersion);
        builder.append(", encrypted=");
        builder.append(this.encrypted);
        builder.append(", mobile=");
        builder.append(this.mobile);
        builder.append('}');
        return builder.toString();
    }
}
