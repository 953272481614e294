/*
 * Builds a stereo sphere mesh: prepare generates a radius-18 sphere and hands the renderer vertex
 * positions, triangle indices and two texture-coordinate sets, one per eye. Each eye's set covers
 * one half of the texture, split along u for HORIZONTAL and along v for VERTICAL. Both eyes share
 * the same position buffer.
 */
package app.sphere;

import android.content.Context;

import com.netease.vrlib.common.MDDirection;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class SphereMesh extends MeshRenderer {

    private MDDirection direction = MDDirection.HORIZONTAL;

    public SphereMesh(MDDirection direction) {
        super();
        this.direction = direction;
    }

    /**
     * Vertices form a grid of (longs + 1) by (lats + 1): the outer index steps the polar angle
     * from 0 to π, the inner one the azimuth from 0 to 2π. The last column repeats the first
     * position at 2π with u at its end value, so the texture does not wrap back across the seam.
     * Indices are shorts, so vertCount - 1 must stay at most 32767; the default 76 × 151 = 11476
     * vertices fits.
     */
    private static void buildSphere(float radius, int longs, int lats, MeshRenderer sb, MDDirection direction) {
        float invLongs = 1f / longs;
        float invLats = 1f / lats;
        float lat, x, y, z, miterx, mitery, miterz;
        double lng, cosLng, sinLng, sinLat;
        // temp buffers for marshalling vertex, uv and index data
        int offset = 0;
        int texOffset = 0;
        int vertCount = (longs + 1) * (lats + 1);
        int vertices_length = vertCount * 3;
        int texcoords_length = vertCount * 2;
        int indices_length = vertCount * 6;
        float[] vertices = new float[vertices_length];
        float[] texcoordsA = new float[texcoords_length];
        float[] texcoordsB = new float[texcoords_length];
        short[] indices = new short[indices_length];
        for (short i = 0; i < longs + 1; i++) {
            for (short ii = 0; ii < lats + 1; ii++) {
                // lng 随内层下标绕一整圈，lat 随外层下标从 0 到 π
                lng = 2 * (float) Math.PI * ii * invLats;
                cosLng = Math.cos(lng);
                sinLng = Math.sin(lng);
                lat = (float) Math.PI * i * invLongs;
                sinLat = Math.sin(lat);


                // A null direction falls into the HORIZONTAL branch. Example for HORIZONTAL with
                // lats 150 and ii 75: u is 0.25 in set A and 0.75 in set B, while v is the same in
                // both.
                if (MDDirection.VERTICAL == direction) {
                    texcoordsA[texOffset] = texcoordsB[texOffset] = ii * invLats;// u 从0，到1
                    texOffset++;
                    // 左眼纹理值[0,0.5]，右眼纹理值[0.5,1]
                    texcoordsA[texOffset] = texcoordsB[texOffset] = i * invLongs / 2f;// v 分 左右
                    texcoordsB[texOffset] += 0.5f;// v 分 左右
                } else {
                    // 左眼纹理值[0,0.5]，右眼纹理值[0.5,1]
                    texcoordsA[texOffset] = texcoordsB[texOffset] = ii * invLats / 2f;// u 分 左右
                    texcoordsB[texOffset] += 0.5f;// u 分 左右
                    texOffset++;
                    texcoordsA[texOffset] = texcoordsB[texOffset] = i * invLongs;// v 从0，到1
                }

                x = (float) (cosLng * sinLat);
                // -sin(lat - π/2) equals cos(lat), so y runs from 1 at lat 0 down to -1 at lat π;
                // together with x and z this is a unit-sphere point, then scaled by radius.
                y = -(float) Math.sin(lat - (float) Math.PI / 2f);
                z = (float) (sinLng * sinLat);
                miterx = x * radius;
                mitery = y * radius;
                miterz = z * radius;

                // Each branch advanced once between u and v; this second step moves past v,
                // keeping exactly two floats per vertex.
                texOffset++;// 偶数是 u
                vertices[offset++] = miterx;
                vertices[offset++] = mitery;
                vertices[offset++] = miterz;

            }
        }

        int ioffset = 0;
        // Each grid cell becomes two triangles sharing the edge from (i, j+1) to (i+1, j); the row
        // stride is lats + 1 because of the seam column. The loops fill longs × lats × 6 entries,
        // 67500 for the default.
        for (short i = 0; i < longs; i++) {
            for (short j = 0; j < lats; j++) {
                indices[ioffset++] = (short) (i * (lats + 1) + j);
                indices[ioffset++] = (short) ((i + 1) * (lats + 1) + j);
                indices[ioffset++] = (short) (i * (lats + 1) + (j + 1));

                indices[ioffset++] = (short) (i * (lats + 1) + (j + 1));
                indices[ioffset++] = (short) ((i + 1) * (lats + 1) + j);
                indices[ioffset++] = (short) ((i + 1) * (lats + 1) + (j + 1));
            }
        }

        // Direct buffers in native byte order hold the data outside the Java heap; sizes are four
        // bytes per float and two per short.
        ByteBuffer verticesByteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        verticesByteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer verticesFloatBuffer = verticesByteBuffer.asFloatBuffer();
        // Position is reset after each put so readers start at element 0; the cast to Buffer binds
        // the call to Buffer.position(int), avoiding the covariant override that only Java 9 and
        // later provide.
        verticesFloatBuffer.put(vertices);
        ((Buffer) verticesFloatBuffer).position(0);

        ByteBuffer texOneByteBuffer = ByteBuffer.allocateDirect(texcoordsA.length * 4);
        texOneByteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer texOneFloatBuffer = texOneByteBuffer.asFloatBuffer();
        texOneFloatBuffer.put(texcoordsA);
        ((Buffer) texOneFloatBuffer).position(0);

        ByteBuffer texTwoByteBuffer = ByteBuffer.allocateDirect(texcoordsA.length * 4);
        texTwoByteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer texTwoFloatBuffer = texTwoByteBuffer.asFloatBuffer();
        texTwoFloatBuffer.put(texcoordsB);
        ((Buffer) texTwoFloatBuffer).position(0);

        ByteBuffer indexByteBuffer = ByteBuffer.allocateDirect(indices.length * 2);
        indexByteBuffer.order(ByteOrder.nativeOrder());
        ShortBuffer indexShortBuffer = indexByteBuffer.asShortBuffer();
        indexShortBuffer.put(indices);
        ((Buffer) indexShortBuffer).position(0);

        // Slot 0 gets the first texture set and slot 1 the set offset by 0.5; both vertex
        // attribute slots receive the same position buffer.
        sb.setIndices(indexShortBuffer);
        sb.setTexCoords(0, texOneFloatBuffer);// 左眼纹理坐标
        sb.setTexCoords(1, texTwoFloatBuffer);
        sb.setVertexAttribute(0, verticesFloatBuffer);// 球形网格
        sb.setVertexAttribute(1, verticesFloatBuffer);
        sb.setDrawCount(indices_length);
    }

    private static void buildDefaultSphere(MeshRenderer sb, MDDirection direction) {
        // Radius 18 with 75 polar steps and twice as many azimuth steps, so each cell spans π/75
        // in both directions.
        float r = 18;
        int h = 75;
        int v = 2 * h;
        buildSphere(r, h, v, sb, direction);
    }

    @Override
    public void prepare(Context context) {
        // Rebuilds all buffers on every call, using the direction chosen at construction.
        buildDefaultSphere(this, direction);
    }

}
