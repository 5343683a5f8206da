// Stand-in for Google's old ad SDK, which is not rebuilt here: the type only, as the plugin only declares a field of it.
package com.google.ads;

public class AdView {
}
