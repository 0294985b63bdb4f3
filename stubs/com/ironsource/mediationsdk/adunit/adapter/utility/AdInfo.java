// Stand-in for ironSource's AdInfo: a type the helpers append to a log line.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
