package com.mivorio.dev691939.app733867;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
	
	@Override
	public final void a(f_2 options) {
		options.g = DecodeFormat.PREFER_ARGB_8888;
	}
	
}
