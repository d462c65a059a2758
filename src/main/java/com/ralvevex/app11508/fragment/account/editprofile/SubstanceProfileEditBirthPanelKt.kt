package com.ralvevex.app11508.fragment.account.editprofile
