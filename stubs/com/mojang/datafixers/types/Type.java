// Stand-in for Mojang DataFixerUpper's com.mojang.datafixers.types.Type (not the library): the data type a block entity type may name; unused here.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
