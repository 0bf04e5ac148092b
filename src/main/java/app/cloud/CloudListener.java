/*
 * Listener tied to one config key, told through onChanged or onSkipped when a config is delivered.
 */
package app.cloud;

public abstract class CloudListener {

    public  String key;

    public CloudListener(String path){
        key = path;
    }

    public abstract void onChanged();
    public abstract void onSkipped();

}
