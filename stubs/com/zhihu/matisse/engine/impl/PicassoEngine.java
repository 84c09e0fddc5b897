// Stand-in for Matisse (com.zhihu.matisse.engine.impl): the picker's image engine.
package com.zhihu.matisse.engine.impl;

/**
 * The image engine for the picker's thumbnails. Android's own picker, which the stand-in opens,
 * draws its thumbnails itself, so the engine has nothing to do.
 */
public class PicassoEngine {
}
