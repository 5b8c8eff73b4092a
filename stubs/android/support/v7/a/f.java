/*
 * Stand-in for the support library's action-bar activity, under the name a shrinker gave it.
 * The platform Activity draws the action bar, so nothing is added.
 */
package android.support.v7.a;

public class f extends android.app.Activity {
}
