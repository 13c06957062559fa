// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferBuilder (not the game): records every finished vertex into a public list.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
	public record Vertex(double x, double y, double z, int r, int g, int b, int a, float u, float v, int overlayU, int overlayV, int lightU, int lightV, float nx, float ny, float nz) {
	}

	public final List<Vertex> vertices = new ArrayList<>();
	private double x, y, z;
	private int r = 255, g = 255, b = 255, a = 255, ou, ov, lu, lv;
	private float u, v, nx, ny, nz;

	@Override
	public VertexConsumer m_5483_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	@Override
	public VertexConsumer m_6122_(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return this;
	}

	@Override
	public VertexConsumer m_7421_(float u, float v) {
		this.u = u;
		this.v = v;
		return this;
	}

	@Override
	public VertexConsumer m_7122_(int u, int v) {
		ou = u;
		ov = v;
		return this;
	}

	@Override
	public VertexConsumer m_7120_(int u, int v) {
		lu = u;
		lv = v;
		return this;
	}

	@Override
	public VertexConsumer m_5601_(float x, float y, float z) {
		nx = x;
		ny = y;
		nz = z;
		return this;
	}

	@Override
	public void m_5752_() {
		// A vertex is recorded even with attributes never set, keeping earlier or default values;
		// the real builder throws when a vertex leaves its format's elements unfilled.
		vertices.add(new Vertex(x, y, z, r, g, b, a, u, v, ou, ov, lu, lv, nx, ny, nz));
	}
}
