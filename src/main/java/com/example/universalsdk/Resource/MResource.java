package com.example.universalsdk.Resource;

import android.content.Context;

/** Looks resources up by name, so that the views work in any host app's package. */
public class MResource {
    /** The id of the resource of that type and name in the context's package, 0 when there is none. */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
