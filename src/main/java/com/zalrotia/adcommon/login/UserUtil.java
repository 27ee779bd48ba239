/*
 * Each public method builds one OkHttp request and hands it to send with a Reply that says how to
 * parse the JSON and which caller callback to run. send can show a CaiPiaoLoader, then enqueues
 * the call and parses the answer on OkHttp's thread. It posts the outcome to the main looper,
 * where the loader is dismissed and the callback is skipped if the given lifecycle is already
 * destroyed. All calls share one client with a cookie interceptor and one Gson.
 */
package com.zalrotia.adcommon.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalrotia.adcommon.http.cookie.AddCookiesInterceptor;
import com.zalrotia.adcommon.util.ConstellationDetails;
import com.zalrotia.adcommon.util.PayUtils;

import java.io.IOException;
import java.util.List;

import config.ChannelConfig;
import data.CaiPiaoLoader;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's network API. Every request goes to ChannelConfig.serverUrl(); the server answers
 * {"code":200,"msg":...,"data":...}. Callbacks run on the main thread. A failed call, an answer
 * other than code 200, or an unreachable server ends in onFail.
 */
public class UserUtil {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new AddCookiesInterceptor())
            .build();
    /**
     * The date pattern applies to Date fields that Gson fills in the parsed models.
     */
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /** The fortunes (types 1, 2, 3, 5, 6) of a sign, 1 (白羊座) to 12 (双鱼座). */
    public static void getConstellation(int sign, final ConstellationCallBack callBack, CaiPiaoLoader loader) {
        // sign is appended to the query as it is; nothing here checks the 1 to 12 range.
        Request request = new Request.Builder().url(ChannelConfig.serverUrl() + "/api/constellation?sign=" + sign).get().build();
        send(request, loader, null, new Reply<List<ConstellationDetails>>() {
            @Override
            List<ConstellationDetails> parse(JsonObject json) {
                // Only the "data" element is parsed. A TypeToken is needed so Gson keeps the
                // List's element type.
                return gson.fromJson(json.get("data"), new TypeToken<List<ConstellationDetails>>() {
                }.getType());
            }

            @Override
            void onSuccess(List<ConstellationDetails> list) {
                callBack.onSuccess(list);
            }

            @Override
            void onFail() {
                callBack.onFail();
            }
        });
    }

    /** The lottery draws, newest first. */
    public static void getCaiPiao(final CaiPiaoCallBack callBack, CaiPiaoLoader loader) {
        Request request = new Request.Builder().url(ChannelConfig.serverUrl() + "/api/caipiao").get().build();
        send(request, loader, null, new Reply<List<CaiPiaoModel.Data>>() {
            @Override
            List<CaiPiaoModel.Data> parse(JsonObject json) {
                // Unlike getConstellation, the whole answer is mapped onto CaiPiaoModel and its
                // data list is taken from there.
                return gson.fromJson(json, CaiPiaoModel.class).getData();
            }

            @Override
            void onSuccess(List<CaiPiaoModel.Data> datas) {
                callBack.getUserInfo(datas);
            }

            @Override
            void onFail() {
                callBack.onFail();
            }
        });
    }

    /** Sends a feedback text and a contact; no answer reaches a destroyed lifecycle. */
    public static void opinion(String opinion, String contact, final CallBack callBack, Lifecycle lifecycle) {
        Request request = new Request.Builder().url(ChannelConfig.serverUrl() + "/api/opinion")
                .post(new FormBody.Builder().add("opinion", opinion).add("contact", contact).build()).build();
        // No loader is shown here. Passing the lifecycle means the screen can go away while the
        // request runs without its callbacks firing afterwards.
        send(request, null, lifecycle, new Reply<Object>() {
            @Override
            Object parse(JsonObject json) {
                // Success needs only code 200; the data part is ignored.
                return null;
            }

            @Override
            void onSuccess(Object data) {
                callBack.onSuccess();
            }

            @Override
            void onFail() {
                callBack.onFail();
            }
        });
    }

    /** Asks the server for an order string for the plan and hands it to PayUtils (Alipay). */
    public static void alipayOrder(String period, String price, int months, final Activity activity, final CallBack callBack) {
        Request request = new Request.Builder().url(ChannelConfig.serverUrl() + "/api/order")
                .post(new FormBody.Builder().add("period", period).add("price", price)
                        .add("months", String.valueOf(months)).build()).build();
        send(request, null, null, new Reply<String>() {
            @Override
            String parse(JsonObject json) {
                // A missing or non-string "data" throws here, and the call ends in onFail.
                return json.get("data").getAsString();
            }

            @Override
            void onSuccess(String order) {
                PayUtils.pay(PayUtils.PAY_TYPE_ALI, order, activity);
                // This runs as soon as PayUtils.pay returns, so it reports that the order was
                // handed over, not how the payment ended.
                callBack.onSuccess();
            }

            @Override
            void onFail() {
                callBack.onFail();
            }
        });
    }

    /**
     * The per-request part of send: parse turns a code-200 answer into T. Exactly one of onSuccess
     * or onFail then runs on the main thread, unless the lifecycle given to send is destroyed.
     */
    private abstract static class Reply<T> {
        /** Runs on OkHttp's thread on a code-200 answer; an exception here counts as a failure. */
        abstract T parse(JsonObject json);

        abstract void onSuccess(T data);

        abstract void onFail();
    }

    private static <T> void send(Request request, final CaiPiaoLoader loader, final Lifecycle lifecycle, final Reply<T> reply) {
        // The loader is shown on the calling thread before the call is queued. deliver always
        // dismisses it, on success and on failure alike.
        if (loader != null) {
            loader.show();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellations all take the same path as a bad
                // answer.
                deliver(false, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A body that is missing, is not a JSON object or has no "code" throws and is
                    // caught below, ending in onFail. Example: {"code":500,"msg":"x"} parses but
                    // fails the code check, which also ends in onFail.
                    JsonObject json = JsonParser.parseString(body.string()).getAsJsonObject();
                    // An HTTP error status fails even if the body says 200.
                    if (response.isSuccessful() && json.get("code").getAsInt() == 200) {
                        // parse runs inside the try, so an exception from it lands in the catch
                        // and onFail is delivered instead.
                        deliver(true, reply.parse(json));
                        return;
                    }
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                // Reached both for an answer that is not code 200 and after a caught exception.
                deliver(false, null);
            }

            private void deliver(final boolean ok, final T data) {
                // A Handler on the main looper moves the callback off OkHttp's thread, since
                // callers touch views and dialogs there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (loader != null) {
                            // Dismissed before the lifecycle check, so the indicator never stays
                            // up even when the callback is dropped.
                            loader.dismiss();
                        }
                        // Only a DESTROYED state drops the callback; a stopped screen still gets
                        // it.
                        if (lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                            return;
                        }
                        if (ok) {
                            reply.onSuccess(data);
                        } else {
                            reply.onFail();
                        }
                    }
                });
            }
        });
    }

    public interface ConstellationCallBack {
        void onSuccess(List<ConstellationDetails> list);

        void onFail();

        void loginFial();
    }

    public abstract static class CaiPiaoCallBack {
        /**
         * An abstract class rather than an interface, so callers may leave onFail out.
         */
        public abstract void getUserInfo(List<CaiPiaoModel.Data> datas);

        /** Called instead of getUserInfo when the draws cannot be had. */
        public void onFail() {
        }
    }

    public interface CallBack {
        void loginFial();

        void onSuccess();

        void onFail();
    }
}
