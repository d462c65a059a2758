package com.ralvevex.app11508.util

import com.ralvevex.app11508.model.OpenGraph

private val META_TAG_REGEX = Regex("<meta\\s[^>]*>", RegexOption.IGNORE_CASE)
private val ATTRIBUTE_REGEX = Regex("([a-zA-Z:_-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')")

/**
 * Reads og:title, og:description, og:image and og:url from the meta tags of an HTML page. Tags
 * that are absent give null fields.
 */
fun String.parseHtmlForOgTags(): OpenGraph {
    val tags = HashMap<String, String>()
    META_TAG_REGEX.findAll(this).forEach { tag ->
        val attributes = ATTRIBUTE_REGEX.findAll(tag.value).associate { attribute ->
            attribute.groupValues[1].toLowerCase() to
                    attribute.groupValues[3].ifEmpty { attribute.groupValues[4] }
        }
        val property = attributes["property"] ?: attributes["name"]
        val content = attributes["content"]
        if (property != null && content != null && property.startsWith("og:") && !tags.containsKey(property)) {
            tags[property] = content
        }
    }
    return OpenGraph(tags["og:title"], tags["og:description"], tags["og:image"], tags["og:url"])
}
