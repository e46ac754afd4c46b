package com.bun.supplier;

/** Stand-in for the identifier SDK's listener type (its device library is not here); nothing calls one. */
public interface SupplierListener {
}
