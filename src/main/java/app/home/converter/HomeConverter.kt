package app.home.converter

import app.home.HomeCard
import app.home.HomeCardDTO
import extensions.orZero

/** Turns the home page's cards into what the home screen shows. */
class HomeConverter {
    fun convert(cards: List<HomeCardDTO>): List<HomeCard> = cards.map { card ->
        val type = card.type.orEmpty()
        HomeCard(
            type = type,
            id = card.id.orZero(),
            title = card.title.orEmpty(),
            text = card.text.orEmpty(),
            image = card.image.orEmpty(),
        )
    }
}
