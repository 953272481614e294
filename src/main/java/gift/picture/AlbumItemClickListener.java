/*
 * Callback for a click on an album item, with its view.
 */
package gift.picture;

import android.view.View;

import com.netease.cc.library.albums.model.Album;

public interface AlbumItemClickListener {

    void onAlbumItemClick(Album album, View view);

}
