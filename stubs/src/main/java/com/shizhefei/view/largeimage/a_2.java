/*
 * Stand-in for the listener holder of the LargeImageView library (com.shizhefei), which no
 * served repository has: only the load listener the app implements.
 */
package com.shizhefei.view.largeimage;

public interface a_2 {

    /**
     * a: the picture could not be loaded; b: its full size is known; c: it is shown.
     */
    interface g {
        void a(Exception e);

        void b(int imageWidth, int imageHeight);

        void c();
    }
}
