// Stand-in for ironSource's Placement: the placement a reward is paid for (no data here).
package com.ironsource.mediationsdk.model;

public class Placement {
}
