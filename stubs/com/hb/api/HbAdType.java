// Stand-in for the ad network's SDK, which no registry serves: its ad types, spelt as the SDK spells them.
package com.hb.api;

public enum HbAdType {
    VIDEO, BANNER, INTERSTIAL
}
