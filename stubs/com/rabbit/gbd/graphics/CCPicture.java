package com.rabbit.gbd.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rabbit.gbd.files.CCFileHandle;

import java.io.IOException;
import java.io.InputStream;

/** Engine stand-in: an image decoded from a file; null bitmap when the file can't be read. */
public class CCPicture {
	public Bitmap bitmap;

	public CCPicture(CCFileHandle file) {
		try (InputStream in = file.read()) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			bitmap = null;
		}
	}

	/** Drops this handle; a canvas that was given the bitmap keeps it. */
	public void dispose() {
		bitmap = null;
	}
}
