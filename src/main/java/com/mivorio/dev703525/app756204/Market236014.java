package com.mivorio.dev703525.app756204;

import android.content.Context;
import android.widget.Toast;

public class Market236014
{
    public void runIntent(Context context)
    {
        String storeReference;
        String amazonUri;
        String sublink = context.getApplicationContext().getResources().getString(R.string.Market236014_sublink);
        if (AppUtils.isAmazonBuild())
        {
            storeReference = AppUtils.extractAppId(sublink);
            // An empty app id means the link could not be turned into an Amazon store address, so
            // only a short toast is shown.
            if (storeReference.length() > 0)
            {
                amazonUri = "amzn://apps/" + storeReference;
                AppUtils.openLink(context, amazonUri, "http://www.amazon.com/gp/mas/dl/" + storeReference);
            }
            else
            {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
        else if (AppUtils.isAlternateStore())
        {
            storeReference = AppUtils.getAlternateStoreLink(context, sublink);
            // A null or blank alternate-store link does nothing at all, with no toast.
            if (storeReference != null && !storeReference.equals(""))
                AppUtils.openLink(context, storeReference, storeReference);
        }
        else
        {
            // Web fallback depends on the kind of Play Store link.
            String webUrl;
            if (sublink.startsWith("details?") || sublink.startsWith("developer?"))
                webUrl = "http://play.google.com/store/apps/" + sublink;
            else if (sublink.startsWith("dev?"))
                webUrl = "https://play.google.com/store/apps/" + sublink;
            else
                webUrl = "http://play.google.com/store/" + sublink;
            AppUtils.openLink(context, "market://" + sublink, webUrl);
        }
    }
}
