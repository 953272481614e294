/*
 * Builds one renderable that covers the whole viewport with a caller-supplied material instance,
 * and frees it again. createRenderable fills a three-vertex buffer and a three-index buffer, then
 * binds both to a new entity with that instance. release destroys the entity, both buffers and the
 * instance, so the instance belongs to this object once it is passed in.
 */
package com.netease.cc.mp.sdk.support3d

import com.google.android.filament.Engine
import com.google.android.filament.EntityManager
import com.google.android.filament.IndexBuffer
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderableManager
import com.google.android.filament.VertexBuffer
import java.nio.FloatBuffer
import java.nio.ShortBuffer

class FullscreenEntity(private val engine: Engine) {
  private var indexBuffer: IndexBuffer? = null
  private var vertexBuffer: VertexBuffer? = null
  private var entity: Int = 0
  private var materialInstance: MaterialInstance? = null
  /**
   * Returns the entity id; each call replaces the stored buffers, entity and instance, so release
   * should come before calling it again.
   */
  fun createRenderable(materialInstance: MaterialInstance): Int {
    this.materialInstance = materialInstance
    // Each vertex is six floats, giving a 24-byte stride, with the float4 position at offset 0 and
    // the float2 UV at offset 16.
    vertexBuffer =
      VertexBuffer.Builder().bufferCount(1).vertexCount(3).attribute(
        VertexBuffer.VertexAttribute.POSITION, 0,
        VertexBuffer.AttributeType.FLOAT4, 0, 6 * 4
      ).attribute(
        VertexBuffer.VertexAttribute.UV0, 0,
        VertexBuffer.AttributeType.FLOAT2, 4 * 4, 6 * 4
      ).build(
        engine
      )
    // One oversized triangle covering the whole viewport: x, y, z, w, u, v per vertex
    vertexBuffer!!.setBufferAt(
      engine, 0, FloatBuffer.wrap(
        floatArrayOf(
          -1.0f, -1.0f, 1.0f, 1.0f, 0.0f, 1.0f,
          3.0f, -1.0f, 1.0f, 1.0f, 2.0f, 1.0f,
          -1.0f, 3.0f, 1.0f, 1.0f, 0.0f, -1.0f
        )
      )
    )

    // The triangle's long edge crosses (1, 1), so it covers the clip square. Because u = (x + 1) /
    // 2 and v = 1 - (y + 1) / 2, the visible area spans UV 0 to 1 with v flipped: the top edge y =
    // 1 gets v = 0.
    indexBuffer =
      IndexBuffer.Builder().indexCount(3).bufferType(IndexBuffer.Builder.IndexType.USHORT).build(
        engine
      )
    indexBuffer!!.setBuffer(engine, ShortBuffer.wrap(shortArrayOf(0, 1, 2)))
    if (vertexBuffer != null && indexBuffer != null) {
      entity = EntityManager.get().create()
      RenderableManager.Builder(1)
        .geometry(
          0, RenderableManager.PrimitiveType.TRIANGLES, vertexBuffer!!,
          indexBuffer!!
        )
        .material(0, materialInstance)
        .e(false)
        .m(false)
        .d(false)
        .build(engine, entity)
    }

    return entity
  }

  /**
   * Destroys the entity before the buffers and the instance it references; a zero id means no
   * renderable was built, so that step is skipped.
   */
  fun release() {
    if (entity > 0) {
      engine.destroyEntity(entity)
      EntityManager.get().destroy(entity)
    }
    if (vertexBuffer != null) {
      engine.destroyVertexBuffer(vertexBuffer!!)
    }
    if (indexBuffer != null) {
      engine.destroyIndexBuffer(indexBuffer!!)
    }
    if (materialInstance != null) {
      engine.destroyMaterialInstance(materialInstance!!)
    }
  }

}
