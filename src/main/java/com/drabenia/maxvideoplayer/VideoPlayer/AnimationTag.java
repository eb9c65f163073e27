/*
 * Empty interface used only as the type of the animation builder's tag field.
 */
package com.drabenia.maxvideoplayer.VideoPlayer;

public interface AnimationTag {
}
