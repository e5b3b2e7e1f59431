package jp.pelvofen.kotlin.model.photo.upload

import android.net.Uri
import jp.pelvofen.kotlin.fragment.dialog.DesignTemplate
import jp.pelvofen.kotlin.model.session.LoginUser
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * menus is keyed by salon ID. Each value is the set of menu IDs chosen under that salon.
 */
class UploadProperty : Serializable
{
    var photoId:Long = 0
    var template:DesignTemplate? = null; private set
    var instagramId:String = ""
    var comment:String = ""
    var price:Int = -1
    val tags:MutableSet<Int> = mutableSetOf()
    val images:MutableList<String> = mutableListOf()
    val menus:MutableMap<Int, MutableSet<Int>> = mutableMapOf()
    val salons:MutableSet<Int> = mutableSetOf()

    // id, memo, price and instagram_media_id are left out while at their default values. tags,
    // menus and salons are always present, even when empty.
    val properties: Map<String,Any>
        get() {
            val props:MutableMap<String,Any> = mutableMapOf()
            if ( photoId > 0 )
                props["id"] = photoId
            if ( !comment.isEmpty() )
                props["memo"] = comment
            if ( price > 0 )
                props["price"] = price
            if ( !instagramId.isEmpty() )
                props["instagram_media_id"] = instagramId
            val array_tags = JSONArray()
            for( tag in tags ) {
                array_tags.put(tag)
            }
            props["tags"] = array_tags
            val array_menus = JSONArray()
            val menuin_by_select : MutableMap<Int, MutableSet<Int>> = mutableMapOf()
            for(entry in menus) {
                // Only menus of a selected salon are sent. For example, menus {1:{10}, 2:{20}}
                // with salons {1} gives menus [10].
                if( !salons.contains(entry.key) ) continue
                menuin_by_select[entry.key] = entry.value
            }
            val user_menus = menuin_by_select.values.fold ( mutableListOf<Int>() ) {
                set, menuin -> set.apply { addAll(menuin) }
            }
            for( menuId in user_menus ) {
                array_menus.put(menuId)
            }
            props["menus"] = array_menus
            val array_salons = JSONArray()
            for( salonId in salons ) {
                array_salons.put(salonId)
            }
            props["salons"] = array_salons
            return props
        }

    // photoId and template are not reset here.
    fun clear()
	{
        instagramId = ""
        comment = ""
        price = -1
        tags.clear()
        images.clear()
        menus.clear()
        salons.clear()
	}

    companion object {
        @JvmStatic
        fun parse( from:String, to:UploadProperty) {
            // An empty string returns at once, so `to` keeps its current values.
            if( from.isEmpty() ) return
            var temp_from = from
            val regex_comment = Regex("comment=([^&]*)")
            val result_comment = regex_comment.find(from)
            val comment_orig = result_comment?.groupValues?.get(1)
            // A comment that holds whitespace is URL-encoded before Uri.parse reads the string.
            if( comment_orig?.let{ Regex("[\\s]+").find(it) } != null ) {
                val comment_decoded = URLEncoder.encode(comment_orig, "utf-8")
                temp_from = from.replace(comment_orig,comment_decoded)
            }
            val uri = Uri.parse(temp_from)
            // Cleared only after the query has been prepared. Repeated keys then add to the sets.
            to.clear()
            for( key in uri.queryParameterNames ?: emptySet() ) {
                val values = uri.getQueryParameters(key)
                when(key)
                {
                    "comment" -> to.comment = URLDecoder.decode(values[0],"utf-8")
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
        fun convert( from:UploadProperty ):String
        {
            // Every pair starts with '&', so the result looks like "?&price=500&tags=1". photoId
            // and instagramId are not written.
            var query = StringBuilder("?")

            if( !from.comment.isEmpty() )
                query.append("&comment=${URLEncoder.encode(from.comment,"utf-8")}")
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

    fun loadFrom( ob:JSONObject, user:LoginUser.UserData ) : UploadProperty
    {
        // Values are cleared first because the toggles below would flip values left from an
        // earlier load.
        clear()
        photoId = ob.optLong("id")
        comment = ob.optString("memo","")
        price = ob.optInt("price", -1)
        // Tags are toggled, so an ID listed twice cancels out. For example, [5,5] leaves tag 5
        // unset. optInt gives 0 for entries that are not numeric.
        ob.optJSONArray("tags").let { array ->
            if( array == null ) return@let
            (0..array.length()-1).map{ array.optInt(it) }
                .forEach{ toggleTag(it) }
        }
        val group_ids = user.salons.fold( mutableMapOf<Int,List<Int>>() ) { map, salon ->
            val salon_id = salon.id
            val ids = salon.menuGroups
                .flatMap { it.menus.map{ it.id } }
            map[salon_id] = ids
            map
        }
        // A menu ID is toggled under every user salon whose groups contain it. An ID found in none
        // of them is dropped.
        ob.optJSONArray("menus").let { array ->
            if( array == null ) return@let
            (0..array.length()-1).map{ array.optInt(it) }
                .forEach { menuId ->
                    group_ids.forEach {
                        // This return only skips to the next salon. It does not stop the loop.
                        if ( !it.value.contains(menuId) ) return@forEach
                        toggleMenu(it.key, menuId)
                        return@forEach
                    }
                }
        }
        ob.optJSONArray("image_urls").let { array ->
            if( array == null ) return@let
            (0..array.length()-1).map{ array.optString(it) }
                .forEach{ images.add(it) }
        }
        ob.optJSONArray("salons").let { array ->
            if( array == null ) return@let
            (0..array.length()-1).map{ array.optInt(it) }
                .forEach { toggleSalon(it) }
        }
        return this
    }

    fun loadFrom(template:DesignTemplate)
    {
        this.template = template
        clear()
        // parse clears the fields again, but only when params is not empty.
        parse(template.params, this)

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
}
