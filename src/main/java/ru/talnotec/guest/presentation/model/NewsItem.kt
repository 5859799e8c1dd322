/*
 * A news entry with its link, image URL and date. Its identifier is only the id, while equals and
 * hashCode compare every field. Two items with the same id but edited text therefore share a key
 * yet are unequal by value.
 */
package ru.talnotec.guest.presentation.model

class NewsItem(
        val id: Long,
        val title: String,
        val description: String,
        val url: String,
        val imageUrl: String,
        val date: Long
) : Identifiable {

    /**
     * Narrows the interface's Any to Long; when read through Identifiable the value is boxed.
     */
    override val identifier: Long
        get() = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsItem) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (url != other.url) return false
        if (imageUrl != other.imageUrl) return false
        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + date.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewsItem(id=$id, title=$title, description=$description, url=$url, imageUrl=$imageUrl, date=$date)"
    }
}
