package com.mivorio.dev703525.app756204;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration
        implements com.bumptech.glide.d.a
{
    @Override
    public final void a(GlideBuilder builder)
    {
        // Glide decodes bitmaps in full 32-bit ARGB.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
