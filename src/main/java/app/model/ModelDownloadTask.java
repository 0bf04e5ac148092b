/*
 * Builds and sends one model request for a ModelLoader, then clears the loader's loading flag. run
 * assembles a JSON body of device identifiers, the requested algorithm and a version entry keyed
 * by the loader's model name. It sends the body to the loader's URL through the shared HTTP client
 * and logs the response. loading is reset in the response callback, or in the outer catch if
 * building or sending throws, so a later load() can proceed.
 */
package app.model;

import androidx.collection.d_2;

import com.amap.api.col._3sl.j8_2;
import com.amap.api.col._3sl.qd_2;

import log.Logger;

import app.context.AppContext;
import app.net.HttpClient;
import app.net.HttpRequest;
import app.net.HttpResponse;

import device.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ModelDownloadTask implements Runnable {
    public final ModelLoader loader;
    /**
     * The only constructor sets this to false, so the version entry always takes the stored value
     * looked up by model name.
     */
    public final boolean skipETag;

    public ModelDownloadTask(ModelLoader loader) {
        this.loader = loader;
        this.skipETag = false;
    }

    @Override
    public final void run() {
        try {
            HttpRequest req = new HttpRequest();
            req.addHeader("Content-Type", "application/octet-stream");
            req.addDefaultParams();
            req.url = loader.modelUrl;

            JSONObject common = new JSONObject();
            common.put("adiu", AppConfig.getAdiu());
            common.put("oaid", AppConfig.getOaid());
            common.put("diu", AppConfig.getDiu());
            common.put("utdid", AppConfig.getUtdid());
            common.put("brand", AppConfig.getBrand());
            common.put("model", AppConfig.getModel());
            // Writing the key brand again replaces the earlier value, so only getDeviceBrand is
            // sent under it.
            common.put("brand", AppConfig.getDeviceBrand());
            common.put("osVer", AppConfig.getOsVersion());
            common.put("productVer", AppConfig.getProductVersion());
            common.put("productName", AppConfig.getProductName());
            common.put("adcode", AppConfig.getAdcode());

            JSONObject algo = new JSONObject();
            algo.put("name", loader.modelName);
            algo.put("version", "1.0.00");
            JSONArray algoList = new JSONArray();
            algoList.put(algo);

            JSONObject mv = new JSONObject();
            mv.put("algName", loader.modelName);
            // For the default loader the lookup key is model_eTag_gnss_cn0_model; when skipETag is
            // set an empty string is sent instead.
            String eTag = skipETag ? "" : d_2.A("model_eTag_" + loader.modelName, "");
            mv.put("version", eTag);

            JSONArray mvList = new JSONArray();
            mvList.put(mv);

            JSONObject modelReq = new JSONObject();
            // The loader's prepare hooks run before their entries are written, while id and
            // areaLevel are fixed values here.
            loader.prepareModelId();
            modelReq.put("id", 0);
            modelReq.put("modelVersionList", mvList);
            JSONArray modelList = new JSONArray();
            modelList.put(modelReq);

            JSONObject body = new JSONObject();
            body.put("license", "LICENSE_KEY_PLACEHOLDER");
            body.put("common", common);
            body.put("algorithmList", algoList);
            loader.prepareArea();
            body.put("areaLevel", 3);
            body.put("areaList", modelList);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            req.body = body.toString().getBytes();

            AppContext.getHttpClient().sendAsyncCached(req, new HttpClient.ResponseCallback() {
                @Override
                public final void onResponse(HttpResponse resp, HttpRequest sentReq) {
                    // A null response is logged as no res in place of a status code.
                    String msg = "model download response:" + (resp == null ? "no res" : resp.statusCode);
                    Logger.info("ModelLoader", msg);

                    // Only a 200 response with a body is parsed; any parse error is logged and
                    // swallowed.
                    if (resp != null && resp.bytes != null && resp.statusCode == 200) {
                        try {
                            j8_2 info = qd_2.i(j8_2.f, resp.bytes);
                            String errMsg = "model info error：" + 0 + ",";
                            Logger.error("ModelLoader", errMsg);
                        } catch (Throwable t) {
                            Logger.exception("ModelLoader", t);
                        }
                    }

                    // Cleared on every response, success or failure, so the next load() is not
                    // blocked.
                    loader.loading = false;
                }
            });
        } catch (Throwable t) {
            this.loader.loading = false;
            Logger.exception("ModelLoader", t);
        }
    }
}
