package br.com.lanlelin.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;

public class AssetUtils {

    public static AssetManager getAssets(Context context) {
        return context.getAssets();
    }

    public static AssetManager getAssetManager(Context context) {
        return context.getAssets();
    }

    public static boolean assetExists(Context context, String path) {
        try {
            context.getAssets().open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
