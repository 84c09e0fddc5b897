// Stand-in for Matisse (b.g.a.a.a, named as its callers name it): the picker's image engine.
package b.g.a.a.a;

/**
 * The image engine for the picker's thumbnails. Android's own picker, which the stand-in opens,
 * draws its thumbnails itself, so the engine has nothing to do.
 */
public class b_2 {
}
