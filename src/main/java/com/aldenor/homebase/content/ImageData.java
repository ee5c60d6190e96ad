package com.aldenor.homebase.content;

/** The EULA screen's backdrop image. */
public class ImageData {
	/** Base64 of a small solid slate-blue PNG placeholder. */
	public static String getEncoded() {
		return "iVBORw0KGgoAAAANSUhEUgAAAFoAAACgCAIAAAADw+wqAAAA1klEQVR42u3QMQ0AAAgDsInCBCbmXwYfKppUQTNbXhTo0KFDhw4dOnTo0KFDhw4dOnTo0KEDHTp06NChQ4cOHTp06NChQ4cOHTp06ECHDh06dOjQoUOHDh06dOjQoUOHDh060KFDhw4dOnTo0KFDhw4dOnTo0KFDhw506NChQ4cOHTp06NChQ4cOHTp06NChAx06dOjQoUOHDh06dOjQoUOHDh06dOiwoEOHDh06dOjQoUOHDh06dOjQoUOHDnTo0KFDhw4dOnTo0KFDhw4dOnTo0KGD7QFn7iGRj1+gQwAAAABJRU5ErkJggg==";
	}
}
