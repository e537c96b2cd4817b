package com.mivorio.dev703525.app756204;

import android.content.Context;
import android.widget.Toast;

public class Market236014
{
    public void runIntent(Context paramContext)
    {
        String str2;
        String str3;
        String str1 = paramContext.getApplicationContext().getResources().getString(R.string.Market236014_sublink);
        // Amazon builds need an app id taken from the sublink. An empty id only shows a toast.
        if (AppUtils.isAmazonBuild())
        {
            str2 = AppUtils.extractAppId(str1);
            if (str2.length() > 0)
            {
                str3 = "amzn://apps/" + str2;
                AppUtils.openLink(paramContext, str3, "http://www.amazon.com/gp/mas/dl/" + str2);
            }
            else
            {
                Toast.makeText(paramContext, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
        else if (AppUtils.isAlternateStore())
        {
            str2 = AppUtils.getAlternateStoreLink(paramContext, str1);
            // A null or empty alternate-store link opens nothing.
            if (str2 != null && !str2.equals(""))
                AppUtils.openLink(paramContext, str2, str2);
        }
        else
        {
            // Web fallback depends on the kind of Play Store link.
            String webUrl;
            if (str1.startsWith("details?") || str1.startsWith("developer?"))
                webUrl = "http://play.google.com/store/apps/" + str1;
            else if (str1.startsWith("dev?"))
                webUrl = "https://play.google.com/store/apps/" + str1;
            else
                webUrl = "http://play.google.com/store/" + str1;
            AppUtils.openLink(paramContext, "market://" + str1, webUrl);
        }
    }
}
