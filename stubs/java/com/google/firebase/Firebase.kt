// Stand-in for the Firebase SDK entry object (com.google.firebase:firebase-common-ktx), which no
// registry here serves; extensions such as Firebase.remoteConfig hang off it.
package com.google.firebase

object Firebase
