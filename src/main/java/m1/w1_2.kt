package m1

/** Firebase's ComponentContainer under the name the shrunk code uses. */
typealias w1_2 = com.google.firebase.components.ComponentContainer
