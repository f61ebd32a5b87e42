package com.rabbit.gbd.files;

import android.content.res.AssetManager;

/** Engine stand-in: the game's files, read from the app's assets. */
public class CCFiles {
	private final AssetManager assets;

	public CCFiles(AssetManager assets) {
		this.assets = assets;
	}

	public CCFileHandle internal(String path) {
		return new CCFileHandle(assets, path);
	}
}
