/*
 * Joins the paging and grid delegate behaviour in one interface.
 */
package jp.pelvofen.kotlin.view.adapter.core

interface PagingGridRecyclerAdapterDelegate : PagingRecyclerAdapterDelegate, GridRecyclerAdapterDelegate
