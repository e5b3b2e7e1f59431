package jp.pelvofen.app.model.photo.upload

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Collections
import jp.pelvofen.app.activity.ChooseImageResult
import jp.pelvofen.app.activity.SelectProductActivity
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.CommerceProductByids
import jp.pelvofen.app.api.generated.Either
import jp.pelvofen.app.api.generated.PhotoCreate
import jp.pelvofen.app.api.generated.PhotoRecipeGetProducts
import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord
import jp.pelvofen.app.api.generated.ServicesPhotosOperationsPhotoForEdit
import jp.pelvofen.app.api.generated.ServicesPhotosOperationsRecipeIngredientEcProductRecord
import jp.pelvofen.app.api.generated.ServicesPhotosOperationsRecipeIngredientRecipeProductRecord
import jp.pelvofen.app.api.generated.ServicesPhotosOperationsRecipeStep
import jp.pelvofen.app.api.generated.ServicesPhotosRecipePhotoRecipeProductRecord
import jp.pelvofen.app.api.generated.ServicesReservationRecordThanksForVisitRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.dialog.DesignTemplate
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.model.verification.VerificationModel
import jp.pelvofen.app.util.PhotoTagManager
import jp.pelvofen.app.view.photo.upload.ProductUsed
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * menus is keyed by salon ID. Each value is the set of menu IDs chosen under that salon.
 */
class DesignForm(photoId: Int) : Observable()
{
    val verification = DesignVerification(photoId)
    var template:DesignTemplate? = null; private set
    var instagramId:String = ""
    var price:Int = -1
    val tags:MutableSet<Int> = mutableSetOf()
    val menus:MutableMap<Int, MutableSet<Int>> = mutableMapOf()
    val salons:MutableSet<Int> = mutableSetOf()
    var salonIdForThanks:Int? = null; private set
    var conditions = PhotoSearchConditions.instance(); private set
    val recipeIngredients:MutableList<Either<ServicesPhotosOperationsRecipeIngredientRecipeProductRecord, ServicesPhotosOperationsRecipeIngredientEcProductRecord>> = mutableListOf()
    // Same order as recipeIngredients once fetchProducts has finished.
    val recipeIngredientsForDisplay:MutableList<Either<ServicesPhotosRecipePhotoRecipeProductRecord, ServicesCommerceProductEcProductRecord>> = mutableListOf()
    var recipeIngredientsError:ResponseError? = null; private set

    init {
        verification.media.registerObserver(this)
    }

    // Empty steps are not sent.
    val recipeInstructions: List<ServicesPhotosOperationsRecipeStep>
        get() = verification.recipeInstructions.map { it.input }.filter { it.isNotEmpty() }
            .map { ServicesPhotosOperationsRecipeStep(it) }

    val toUri: String get() = convert(this)

    // photoId and template are not reset here.
    fun clear()
	{
        instagramId = ""
        verification.memo.enter("")
        price = -1
        tags.clear()
        menus.clear()
        salons.clear()
	}

    companion object {
        private const val EXTRA_SAVED_DATA = "design_form"

        @JvmStatic
        fun parse( from:String, to:DesignForm) {
            // An empty string returns at once, so `to` keeps its current values.
            if( from.isEmpty() ) return
            var temp_from = from
            val regex_comment = Regex("comment=([^&]*)")
            val result_comment = regex_comment.find(from)
            val comment_orig = result_comment?.groupValues?.get(1)
            // A comment that holds whitespace is URL-encoded before Uri.parse reads the string.
            if( comment_orig?.let{ Regex("[\\s]+").find(it) } != null ) {
                val comment_encoded = URLEncoder.encode(comment_orig, "utf-8")
                temp_from = from.replace(comment_orig,comment_encoded)
            }
            val uri = Uri.parse(temp_from)
            // Cleared only after the query has been prepared. Repeated keys then add to the sets.
            to.clear()
            for( key in uri.queryParameterNames ?: emptySet() ) {
                val values = uri.getQueryParameters(key)
                when(key)
                {
                    "comment" -> to.verification.memo.enter(URLDecoder.decode(regex_comment.find(temp_from)?.groupValues?.get(1) ?: values[0],"utf-8"))
                    "price" -> to.price = values[0].toInt()
                    "tags" -> {
                        val ids_tag = values.map { it.toInt() }
                        for( id in ids_tag ) {
                            to.tags.add(id)
                        }
                    }
                    "menus" -> {
                        // Each value has the form "salonId,menuId". For example, "3,12" adds 12 to
                        // menus[3]. A value without a comma throws.
                        val ids_menu = values.map{ it.split(",") }
                                             .map{ Pair(it[0].toInt(),it[1].toInt()) }
                        for( entry in ids_menu ) {
                            val parent = entry.first
                            var menus = to.menus[parent] ?: mutableSetOf()
                            menus.add(entry.second)
                            to.menus[parent] = menus
                        }
                    }
                    "salons" -> {
                        val ids_salon = values.map { it.toInt() }
                        for( id in ids_salon ) {
                            to.salons.add(id)
                        }
                    }
                    else -> { /* do nothing */ }
                }
            }
        }

        @JvmStatic
        fun convert( from:DesignForm ):String
        {
            // Every pair starts with '&', so the result looks like "?&price=500&tags=1". photoId
            // and instagramId are not written.
            var query = StringBuilder("?")

            if( !from.verification.memo.input.isEmpty() )
                query.append("&comment=${URLEncoder.encode(from.verification.memo.input,"utf-8")}")
            if( from.price > 0 )
                query.append("&price=${from.price}")
            for( tag in from.tags )
                query.append("&tags=$tag")
            for( entry in from.menus )
                for( menu in entry.value )
                    query.append("&menus=${entry.key},$menu")
            for(salonId in from.salons)
                query.append("&salons=$salonId")

            return query.toString()
        }
    }

    fun set( data:ServicesPhotosOperationsPhotoForEdit, user:LoginUser.UserData )
    {
        // Values are cleared first because the toggles below would flip values left from an
        // earlier load.
        clear()
        verification.memo.enter(data.memo)
        price = data.price ?: -1
        // Tags are toggled, so an ID listed twice cancels out. For example, [5,5] leaves tag 5
        // unset.
        data.tags.forEach{ toggleTag(it) }
        setPhotoTagFromConditions()
        val group_ids = user.salons.fold( mutableMapOf<Int,List<Int>>() ) { map, salon ->
            val salon_id = salon.id
            val ids = salon.menuGroups
                .flatMap { it.items.map{ it.id } }
            map[salon_id] = ids
            map
        }
        // A menu ID is toggled under every user salon whose groups contain it. An ID found in none
        // of them is dropped.
        data.menus.forEach { menuId ->
                    group_ids.forEach {
                        // This return only skips to the next salon. It does not stop the loop.
                        if ( !it.value.contains(menuId) ) return@forEach
                        toggleMenu(it.key, menuId)
                        return@forEach
                    }
                }
        // Posted images are added only to an empty list, so restored media are not duplicated.
        if (verification.media.items.isEmpty()) {
            data.images.forEach { verification.media.set(it.video?.url, it.baseUrl) }
        }
        data.salons.forEach { toggleSalon(it) }
        verification.recipeInstructions.clear()
        data.recipeInstructions.forEach { addRecipeInstructions(it.description) }
        recipeIngredients.clear()
        recipeIngredients.addAll(data.recipeIngredients)
        fetchProducts()
    }

    /**
     * The thanks message's salon, its ordered menus and its images start the form.
     */
    fun set( thanks:ServicesReservationRecordThanksForVisitRecord, user:LoginUser.UserData )
    {
        val salonId = thanks.reservation.salonId
        salonIdForThanks = salonId
        // Only a salon of the user can hold menus.
        if (user.salons.any { it.id == salonId }) {
            thanks.reservation.orderedMenus.forEach { menus.getOrPut(salonId) { mutableSetOf() }.add(it.id) }
        }
        if (verification.media.items.isEmpty()) {
            thanks.images.forEach { verification.media.set(it.video?.url, it.baseUrl) }
        }
    }

    fun set(template:DesignTemplate)
    {
        this.template = template
        clear()
        // parse clears the fields again, but only when params is not empty.
        parse(template.params, this)
        setPhotoTagFromConditions()
        notifyUpdate()
    }

    /**
     * 写真の選択結果（Instagramから取り込んだ場合はそのIDと本文も）をセットする
     */
    fun set(data:Intent?)
    {
        val result = data?.getSerializableExtra("result") as? ChooseImageResult
        verification.media.set(data, result?.instagramId?.isNotEmpty() ?: false)
        result ?: return
        // Only empty fields are filled, so user input is never overwritten.
        if (instagramId.isEmpty()) instagramId = result.instagramId
        if (verification.memo.input.isEmpty()) verification.memo.enter(result.instagramComment)
        if (tags.isEmpty() && result.instagramTagCandidates.isNotEmpty()) set(result.instagramTagCandidates)
        notifyUpdate()
    }

    /**
     * 選択されたタグ（全カテゴリ分）で置き換える
     */
    fun set(tagIds:Set<Int>)
    {
        tags.clear()
        tags.addAll(tagIds)
        setPhotoTagFromConditions()
        notifyUpdate()
    }

    fun set(menus:Map<Int, MutableSet<Int>?>)
    {
        this.menus.clear()
        menus.forEach { (salonId, ids) -> ids?.let { this.menus[salonId] = it.toMutableSet() } }
        notifyUpdate()
    }

    /**
     * データのタグを絞込み条件にセットし直す
     */
    private fun setPhotoTagFromConditions() {
        // Rebuilt from scratch; tag ids unknown to PhotoTagManager are dropped.
        conditions.tags.clear()
        for (id in tags) {
            val tag = PhotoTagManager.instance().photoTag(id)
            tag?.let {
                conditions.addPhotoTagId(it.categoryId, id)
            }
        }
    }

    fun toggleTag( tagId:Int )
    {
        val checked = tags.contains(tagId)
        when (checked) {
            true -> tags.remove(tagId)
            else -> tags.add(tagId)
        }
    }

    fun toggleSalon( salonId:Int )
    {
        val checked = salons.contains(salonId)
        when (checked) {
            true -> salons.remove(salonId)
            else -> salons.add(salonId)
        }
    }

    fun toggleMenu( salonId:Int, menuId:Int )
    {
        // Removing the last menu leaves an empty set stored for that salon.
        val menu_ids = menus.getOrPut(salonId) { mutableSetOf() }
        when (menu_ids.contains(menuId))
        {
            true -> menu_ids.remove(menuId)
            else -> menu_ids.add(menuId)
        }
    }

    /**
     * 作り方の入力欄を一つ追加する
     */
    fun addRecipeInstructions(description:String = "")
    {
        verification.recipeInstructions.add(TextInputVerification(VerificationModel { input ->
            call(PhotoCreate.ValidationRequest(recipeInstructions = listOf(ServicesPhotosOperationsRecipeStep(input))), PhotoCreate.validationApi)
        }).apply { enter(description) })
        notifyUpdate()
    }

    /**
     * 商品選択画面の結果（JSON）を使用商品に追加する
     */
    fun setProducts(intent:Intent?)
    {
        val products = intent?.getStringExtra(SelectProductActivity.EXTRA_PRODUCTS) ?: return
        val json = Json { isLenient = true; ignoreUnknownKeys = true }
        recipeIngredients.addAll(json.decodeFromString(ingredientsSerializer, products))
        fetchProducts()
    }

    fun removeProduct(item:Either<ServicesPhotosRecipePhotoRecipeProductRecord, ServicesCommerceProductEcProductRecord>)
    {
        synchronized(this) {
            val index = recipeIngredientsForDisplay.indexOf(item)
            if (index < 0) return
            recipeIngredientsForDisplay.removeAt(index)
            recipeIngredients.removeAt(index)
        }
        notifyUpdate()
    }

    /**
     * Swaps the two products, in the displayed list and in the list sent.
     */
    fun moveProduct(from:ProductUsed, to:ProductUsed)
    {
        synchronized(this) {
            val fromIndex = recipeIngredientsForDisplay.indexOf(from.value)
            val toIndex = recipeIngredientsForDisplay.indexOf(to.value)
            if (fromIndex < 0 || toIndex < 0) return
            Collections.swap(recipeIngredientsForDisplay, fromIndex, toIndex)
            Collections.swap(recipeIngredients, fromIndex, toIndex)
        }
    }

    /**
     * 使用商品の詳細を取得する。取得できなかった（削除された）商品は使用商品から外す
     */
    fun fetchProducts()
    {
        recipeIngredientsError = null
        if (recipeIngredients.isEmpty()) {
            recipeIngredientsForDisplay.clear()
            notifyUpdate()
            return
        }
        notifyUpdate()
        val recipeProductIds = recipeIngredients.mapNotNull { it.type1?.recipeProductId }.toSet()
        val ecProductIds = recipeIngredients.mapNotNull { it.type2?.ecProductId }.toSet()
        PhotoRecipeGetProducts.api.call(PhotoRecipeGetProducts.Request(recipeProductIds), false).success { recipeProducts ->
            CommerceProductByids.api.call(CommerceProductByids.Request(ecProductIds), false).success { ecProducts ->
                synchronized(this) {
                    recipeIngredientsForDisplay.clear()
                    recipeIngredients.retainAll {
                        val item = it.type1?.let { recipeProducts.data[it.recipeProductId]?.let { Either.Type1<ServicesPhotosRecipePhotoRecipeProductRecord, ServicesCommerceProductEcProductRecord>(it) } }
                            ?: it.type2?.let { ecProducts.data[it.ecProductId]?.let { Either.Type2<ServicesPhotosRecipePhotoRecipeProductRecord, ServicesCommerceProductEcProductRecord>(it) } }
                        item?.let { recipeIngredientsForDisplay.add(it) }
                        item != null
                    }
                }
                notifyUpdate()
            }.error { recipeIngredientsError = it; notifyUpdate() }
        }.error { recipeIngredientsError = it; notifyUpdate() }
    }

    fun save(args:Bundle)
    {
        args.putSerializable(EXTRA_SAVED_DATA, SavedData.from(this))
        verification.media.save(args)
    }

    fun restore(savedInstanceState:Bundle?)
    {
        // A null bundle means nothing was saved, so the current values stay.
        val data = savedInstanceState?.getSerializable(EXTRA_SAVED_DATA) as? SavedData ?: return
        val json = Json { isLenient = true; ignoreUnknownKeys = true }
        clear()
        verification.memo.enter(data.memo)
        price = data.price ?: -1
        instagramId = data.instagramId
        tags.addAll(data.tags)
        data.menus.forEach { (salonId, ids) -> menus[salonId] = ids.toMutableSet() }
        salons.addAll(data.salons)
        salonIdForThanks = data.salonIdForThanks
        conditions = data.conditions
        verification.recipeInstructions.clear()
        json.decodeFromString(ListSerializer(ServicesPhotosOperationsRecipeStep.serializer()), data.recipeInstructions)
            .forEach { addRecipeInstructions(it.description) }
        recipeIngredients.clear()
        recipeIngredients.addAll(json.decodeFromString(ingredientsSerializer, data.recipeIngredients))
        verification.media.restore(savedInstanceState)
        fetchProducts()
    }

    private val ingredientsSerializer get() = ListSerializer(Either.EitherSerializer(
        ServicesPhotosOperationsRecipeIngredientRecipeProductRecord.serializer(),
        ServicesPhotosOperationsRecipeIngredientEcProductRecord.serializer()
    ))
}
