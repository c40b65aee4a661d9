package com.cobblemon.mod.common.entity;

/**
 * Stand-in for Cobblemon's PoseType: the pose the mod draws models in.
 */
public enum PoseType {
    PROFILE
}
