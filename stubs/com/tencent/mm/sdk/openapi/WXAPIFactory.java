// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory) and for the WeChat app behind
// it, which cannot be had here. The API it makes keeps each request sent (lastRequest, for tests) and answers
// as WeChat does after a share: it starts the app's <package>.wxapi.WXEntryActivity, when the manifest has
// one, with an intent that carries the response, and handleIntent on that intent gives a BaseResp with
// errCode 0 to the handler. wxAppInstalled stands for WeChat being on the device.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class WXAPIFactory {
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    /** Whether WeChat is on the device (and new enough); true unless a test says otherwise. */
    public static boolean wxAppInstalled = true;
    /** The last request any API sent, for tests. */
    public static BaseReq lastRequest;

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here; in the WeChat SDK it decides whether the WeChat app's
     * signature is checked.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(context, appId);
    }

    private static class StandInWXAPI implements IWXAPI {
        private final Context mContext;

        StandInWXAPI(Context context, String appId) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return wxAppInstalled;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return wxAppInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!wxAppInstalled) {
                return false;
            }
            lastRequest = req;
            String pkg = mContext.getPackageName();
            Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
            if (mContext.getPackageManager().resolveActivity(answer, 0) != null) {
                answer.putExtra(EXTRA_ERR_CODE, 0);
                answer.putExtra(EXTRA_TRANSACTION, req.transaction);
                if (!(mContext instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(answer);
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
