package com.rabbit.gbd.files;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/** Engine stand-in: one asset file. Doubled slashes in a path are read as one. */
public class CCFileHandle {
	private final AssetManager assets;
	private final String path;

	CCFileHandle(AssetManager assets, String path) {
		this.assets = assets;
		this.path = path.replaceAll("/+", "/");
	}

	public InputStream read() throws IOException {
		return assets.open(path);
	}
}
