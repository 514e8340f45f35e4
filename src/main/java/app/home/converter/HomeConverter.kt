package app.home.converter

import app.home.HomeCard
import app.home.HomeCardDTO
import com.branelor.media.news.ui.model.NewsUI
import extensions.orZero

/** Turns the home page's cards into what the home screen shows; a news card carries its article. */
class HomeConverter {
    fun convert(cards: List<HomeCardDTO>): List<HomeCard> = cards.map { card ->
        val type = card.type.orEmpty()
        HomeCard(
            type = type,
            id = card.id.orZero(),
            title = card.title.orEmpty(),
            text = card.text.orEmpty(),
            image = card.image.orEmpty(),
            news = if (type == "news") NewsUI(id = card.id.orZero(), title = card.title, content = card.text, cover_image = card.image.orEmpty()) else null,
        )
    }
}
