/*
 * Holds a fixed list of online ringtone tracks and turns its entries into AudioData for playback.
 * The init block fills tracks once, when the object is first used, and later calls only read that
 * list. getPlayableTracks turns every entry into a URL under baseUrl and asks the database whether
 * that URL is a favorite. findTrackByFileName returns a single entry, matched by its exact file
 * name. getTrackIndex builds a separate id-keyed map that shares nothing with tracks, and
 * exportTrackList scans a device folder and writes one constructor-call source line per audio
 * file.
 */
package app.ringtone

import app.contact.AudioData
import app.contact.Track
import android.os.Environment
import com.ak41.ringtonemaker.data_base.MainDatabase
import java.io.File
import java.io.FileOutputStream

/**
 * Catalog of ringtones hosted online; each file is served from [baseUrl] + file name.
 */
object RingtoneCatalog {

    /**
     * The full URL of a track is this prefix followed by its file name, and favorites are looked
     * up by that full URL. Changing this var therefore changes every URL built after the change.
     * It also means favorites stored under the old URLs are no longer found by getPlayableTracks.
     */
    var baseUrl = "https://audio.example/ringtones/raw/60b547278fa03a066eddb85c643cde275199134b/"

    /**
     * Each entry is Track(fileName, title, durationSeconds). It is filled once by init, in
     * insertion order, and that order is the order getPlayableTracks returns. The file name is
     * appended to baseUrl unchanged. It is also the exact key findTrackByFileName compares against,
     * so spaces, a space before the extension and non-ASCII characters all matter.
     */
    val tracks = ArrayList<Track>()

    /**
     * Object initialization runs property initializers and init blocks in source order. tracks is
     * declared above, so it already exists when the adds below run. If its declaration were moved
     * below this block, the first add would run against a field that is not yet initialized.
     */
    init {
        // This runs after the property initializer above, so this is the value baseUrl holds once
        // the object is ready. If only the initializer were edited, this assignment would still
        // replace it.
        baseUrl = "https://audio.example/ringtones/raw/60b547278fa03a066eddb85c643cde275199134b/"
        tracks.add(Track("NOI DAU AI NGO - MINH VUONG M4U (Doan Hay).mp3", "NOI DAU AI NGO - MINH VUONG M4U (Doan Hay)", 46))
        tracks.add(Track("Nơi Mình Dừng Chân – Mỹ Tâm – OST Chị Trợ Lý Của Anh.mp3", "Nơi Mình Dừng Chân – Mỹ Tâm – OST Chị Trợ Lý Của Anh", 33))
        tracks.add(Track("Ringtone funy tiktok.mp3", "Ringtone funy tiktok", 46))
        tracks.add(Track("Mãi Mãi Là Một Lời Nói Dối - Khổng Tú Quỳnh Hương Ly.mp3", "Mãi Mãi Là Một Lời Nói Dối - Khổng Tú Quỳnh Hương Ly", 41))
        tracks.add(Track("Muon Ca The Gioi Biet Anh Yeu Em - Luc Triet x Ha Kinh Hien.mp3", "Muon Ca The Gioi Biet Anh Yeu Em - Luc Triet x Ha Kinh Hien", 65))
        tracks.add(Track("Thích Thì Đến ( Demo ) - Lê Bảo Bình (HOT).mp3", "Thích Thì Đến ( Demo ) - Lê Bảo Bình (HOT)", 48))
        tracks.add(Track("YEU THI YEU KHONG YEU THI YEU - AMEE (Doan Hay).mp3", "YEU THI YEU KHONG YEU THI YEU - AMEE (Doan Hay)", 29))
        tracks.add(Track("Ringtone funy endless-love.mp3", "Ringtone funy endless-love", 29))
        tracks.add(Track("Cradles – Sub Urban (Hot Tiktok).mp3", "Cradles – Sub Urban (Hot Tiktok)", 25))
        tracks.add(Track("Trào Lưu Mèo Biến Hình Trên Giường.mp3", "Trào Lưu Mèo Biến Hình Trên Giường", 11))
        tracks.add(Track("Break My Heart – Dua Lipa.mp3", "Break My Heart – Dua Lipa", 35))
        tracks.add(Track("Yêu Từ Đâu Mà Ra – Hương Ly.mp3", "Yêu Từ Đâu Mà Ra – Hương Ly", 43))
        tracks.add(Track("Có Như Không Có - Hương Ly Cover.mp3", "Có Như Không Có - Hương Ly Cover", 59))
        tracks.add(Track("Hoa No Khong Mau - Hoai Lam (2).mp3", "Hoa No Khong Mau - Hoai Lam (2)", 26))
        tracks.add(Track("Cô Gái Thanh Khiết .mp3", "Cô Gái Thanh Khiết ", 60))
        tracks.add(Track("Hồng Nhan - Hương Ly (Đoạn Hay).mp3", "Hồng Nhan - Hương Ly (Đoạn Hay)", 45))
        tracks.add(Track("Ringtone funy huynh-de-a-huynh-de-oi.mp3", "Ringtone funy huynh-de-a-huynh-de-oi", 35))
        tracks.add(Track("Sai Lầm Của Anh - Hương Ly Cover.mp3", "Sai Lầm Của Anh - Hương Ly Cover", 37))
        tracks.add(Track("Party Don’t Stop Remix Tiktok.mp3", "Party Don’t Stop Remix Tiktok", 33))
        tracks.add(Track("Monster Tik Tok.mp3", "Monster Tik Tok", 30))
        tracks.add(Track("Có Tất Cả Nhưng Thiếu Anh - Hương Ly Cover.mp3", "Có Tất Cả Nhưng Thiếu Anh - Hương Ly Cover", 65))
        tracks.add(Track("MNMNMN - Drama Cover - Nhạc Tik Tok.mp3", "MNMNMN - Drama Cover - Nhạc Tik Tok", 140))
        tracks.add(Track("Havana – Camila Cabello (Hot Tiktok).mp3", "Havana – Camila Cabello (Hot Tiktok)", 37))
        tracks.add(Track("End Of The Night Tik Tok.mp3", "End Of The Night Tik Tok", 35))
        tracks.add(Track("Thay Tôi Yêu Cô Ấy - Thanh Hưng.mp3", "Thay Tôi Yêu Cô Ấy - Thanh Hưng", 46))
        tracks.add(Track("Trinity Maciel Remix Tiktok.mp3", "Trinity Maciel Remix Tiktok", 23))
        tracks.add(Track("Say Em Mất Rồi ( Sài Gòn Ngày Nắng Hạ Em Cô Gái…).mp3", "Say Em Mất Rồi ( Sài Gòn Ngày Nắng Hạ Em Cô Gái…)", 59))
        tracks.add(Track("ĐAU BỞI VÌ AI - HƯƠNG LY COVER.mp3", "ĐAU BỞI VÌ AI - HƯƠNG LY COVER", 50))
        tracks.add(Track("YEU THI YEU KHONG YEU THI YEU - AMEE (Doan Dau).mp3", "YEU THI YEU KHONG YEU THI YEU - AMEE (Doan Dau)", 25))
        tracks.add(Track("Bagaikan Langit Tik Tok.mp3", "Bagaikan Langit Tik Tok", 29))
        tracks.add(Track("Từng yêu Remix.mp3", "Từng yêu Remix", 56))
        tracks.add(Track("Roly Poly Remix Tiktok.mp3", "Roly Poly Remix Tiktok", 29))
        tracks.add(Track("Nom Nom Nom Nom Nom Nom -  Parry Gripp.mp3", "Nom Nom Nom Nom Nom Nom -  Parry Gripp", 47))
        tracks.add(Track("Kamu Adalah Inspirasiku x Lagu Untuk Kamu Remix Tiktok.mp3", "Kamu Adalah Inspirasiku x Lagu Untuk Kamu Remix Tiktok", 46))
        tracks.add(Track("9420 - Mạch Tiểu Đâu.mp3", "9420 - Mạch Tiểu Đâu", 45))
        tracks.add(Track("Cho Anh Say - Phan Duy Anh.mp3", "Cho Anh Say - Phan Duy Anh", 23))
        tracks.add(Track("Ăn Sáng Nha (Đoạn Hay) – ERIK (ft Suni Hạ Linh).mp3", "Ăn Sáng Nha (Đoạn Hay) – ERIK (ft Suni Hạ Linh)", 50))
        tracks.add(Track("Điệu Cười Bá Đạo (Mang Chủng) China.mp3", "Điệu Cười Bá Đạo (Mang Chủng) China", 14))
        tracks.add(Track("Tát Nhật Lãng Rực Rỡ (Remix) - Tik Tok.mp3", "Tát Nhật Lãng Rực Rỡ (Remix) - Tik Tok", 34))
        tracks.add(Track("How You Like That – BlackPink.mp3", "How You Like That – BlackPink", 37))
        tracks.add(Track("Nắm - Hương Ly Minh Vương M4U.mp3", "Nắm - Hương Ly Minh Vương M4U", 28))
        tracks.add(Track("Sa Mau Ko Ko Mau Dia Remix Tiktok.mp3", "Sa Mau Ko Ko Mau Dia Remix Tiktok", 29))
        tracks.add(Track("Eenie Meenie Tiktok.mp3", "Eenie Meenie Tiktok", 33))
        tracks.add(Track("So Sad New Tik Tok 2020.mp3", "So Sad New Tik Tok 2020", 30))
        tracks.add(Track("Ringtone funy 4.mp3", "Ringtone funy 4", 37))
        tracks.add(Track("Nếu Có Một Ngày – Việt.mp3", "Nếu Có Một Ngày – Việt", 31))
        tracks.add(Track("Buon Thi Cu Khoc Di-Lynk Lee.mp3", "Buon Thi Cu Khoc Di-Lynk Lee", 40))
        tracks.add(Track("Sai Lầm Của Anh - Đình Dũng.mp3", "Sai Lầm Của Anh - Đình Dũng", 36))
        tracks.add(Track("Phụ Tình - Hương Ly Cover.mp3", "Phụ Tình - Hương Ly Cover", 36))
        tracks.add(Track("Anh thanh niên.mp3", "Anh thanh niên", 30))
        tracks.add(Track("Yêu Nhiều Ghen Nhiều – Hương Ly.mp3", "Yêu Nhiều Ghen Nhiều – Hương Ly", 36))
        tracks.add(Track("Cô Nương Bên Cầu Tiktok.mp3", "Cô Nương Bên Cầu Tiktok", 25))
        tracks.add(Track("Đóa Quỳnh Lan Remix – H2K.mp3", "Đóa Quỳnh Lan Remix – H2K", 36))
        tracks.add(Track("Twerk It Like Miley Tiktok.mp3", "Twerk It Like Miley Tiktok", 14))
        tracks.add(Track("Ringtone funy_mot-giac-mong-xua-a-du-du.mp3", "Ringtone funy_mot-giac-mong-xua-a-du-du", 31))
        tracks.add(Track("Trào lưu đạp chân và nhảy lên cực ngầu - Tik Tok 2020.mp3", "Trào lưu đạp chân và nhảy lên cực ngầu - Tik Tok 2020", 13))
        tracks.add(Track("BoBo Dance Tiktok.mp3", "BoBo Dance Tiktok", 19))
        tracks.add(Track("Malam Tahun Baru Diculik Pacar Orang Remix 2020 - Tik Tok.mp3", "Malam Tahun Baru Diculik Pacar Orang Remix 2020 - Tik Tok", 21))
        tracks.add(Track("Chàng Trai Thích Nhảy Vũ Điệu Thuần Khiết.mp3", "Chàng Trai Thích Nhảy Vũ Điệu Thuần Khiết", 29))
        tracks.add(Track("Ringtone funy 1.mp3", "Ringtone funy 1", 21))
        tracks.add(Track("Karin Dan Dewi Remix – Tik Tok.mp3", "Karin Dan Dewi Remix – Tik Tok", 11))
        tracks.add(Track("Ringtone funy 3.mp3", "Ringtone funy 3", 29))
        tracks.add(Track("Booty Tiktok – Deep Side.mp3", "Booty Tiktok – Deep Side", 20))
        tracks.add(Track("Ringtone funy 2.mp3", "Ringtone funy 2", 21))
        tracks.add(Track("End of Time – K-391 Alan Walker.mp3", "End of Time – K-391 Alan Walker", 35))
        tracks.add(Track("1234 231 Hình Như Anh Nói Anh Yêu Em Rồi - Tik Tok.mp3", "1234 231 Hình Như Anh Nói Anh Yêu Em Rồi - Tik Tok", 37))
        tracks.add(Track("Đứa Trẻ Đang Đi Lên Remix Tiktok.mp3", "Đứa Trẻ Đang Đi Lên Remix Tiktok", 31))
        tracks.add(Track("Bitch Better Have My Money Remix - Tik Tok.mp3", "Bitch Better Have My Money Remix - Tik Tok", 10))
        tracks.add(Track("Hold On Tiktok.mp3", "Hold On Tiktok", 31))
        tracks.add(Track("Cchrisjohnson Tik Tok (Vạn Ái Ngàn Ân).mp3", "Cchrisjohnson Tik Tok (Vạn Ái Ngàn Ân)", 36))
        tracks.add(Track("Disco Filter Tiktok Remix.mp3", "Disco Filter Tiktok Remix", 31))
        tracks.add(Track("Wrap Me In Plastic - Nightcore Chromance.mp3", "Wrap Me In Plastic - Nightcore Chromance", 30))
        tracks.add(Track("Là Một Thằng Con Trai ( Sóng VieON ) – Jack.mp3", "Là Một Thằng Con Trai ( Sóng VieON ) – Jack", 52))
        tracks.add(Track("Co The Hay Khong - Truong Tu Hao - Tik Tok.mp3", "Co The Hay Khong - Truong Tu Hao - Tik Tok", 24))
        tracks.add(Track("Karin Dan Dewi - Nhạc chuông Tik Tok.mp3", "Karin Dan Dewi - Nhạc chuông Tik Tok", 17))
        tracks.add(Track("You Know I’ll Go Get Tiktok.mp3", "You Know I’ll Go Get Tiktok", 31))
        tracks.add(Track("Đi Đu Đưa Đi - Bích Phương (Đoạn 1).mp3", "Đi Đu Đưa Đi - Bích Phương (Đoạn 1)", 32))
        tracks.add(Track("Fast And Sad Tiktok.mp3", "Fast And Sad Tiktok", 41))
        tracks.add(Track("Cuộc Sống Xa Nhà – Hương Ly.mp3", "Cuộc Sống Xa Nhà – Hương Ly", 48))
        tracks.add(Track("Rindu Semalam Tiktok.mp3", "Rindu Semalam Tiktok", 28))
        tracks.add(Track("PIMP Remix Tiktok.mp3", "PIMP Remix Tiktok", 23))
        tracks.add(Track("Tình Đẹp Đến Mấy Cũng Tàn – Hương Ly Cover.mp3", "Tình Đẹp Đến Mấy Cũng Tàn – Hương Ly Cover", 46))
        tracks.add(Track("Cari Mama Muda Tiktok.mp3", "Cari Mama Muda Tiktok", 46))
        tracks.add(Track("Ringtone funy_payphone.mp3", "Ringtone funy_payphone", 35))
        tracks.add(Track("24H (Diep Khuc).mp3", "24H (Diep Khuc)", 34))
        tracks.add(Track("Yêu Một Người Tổn Thương – Hương Ly.mp3", "Yêu Một Người Tổn Thương – Hương Ly", 32))
        tracks.add(Track("Pretty Girl Remix - Nhạc chuông Android.mp3", "Pretty Girl Remix - Nhạc chuông Android", 30))
        tracks.add(Track("Reality – Lost Ferequencies Janieck Devy.mp3", "Reality – Lost Ferequencies Janieck Devy", 41))
        tracks.add(Track("Coming Home Remix Tiktok.mp3", "Coming Home Remix Tiktok", 30))
        tracks.add(Track("Tik Tok Remix.mp3", "Tik Tok Remix", 30))
        tracks.add(Track("Nhà Bao Việc - Nam Dương.mp3", "Nhà Bao Việc - Nam Dương", 58))
        tracks.add(Track("Lanterns Tiktok – Xomu.mp3", "Lanterns Tiktok – Xomu", 28))
        tracks.add(Track("Học Mèo Kêu - Tiktok - Song Lục.mp3", "Học Mèo Kêu - Tiktok - Song Lục", 34))
        tracks.add(Track("Ringtone funy 5.mp3", "Ringtone funy 5", 36))
        tracks.add(Track("Lagi Syantik Tiktok.mp3", "Lagi Syantik Tiktok", 38))
        tracks.add(Track("End Of The Night- TikTok.mp3", "End Of The Night- TikTok", 33))
        tracks.add(Track("Bản Tình Ca Không Hoàn Thiện - Beat.mp3", "Bản Tình Ca Không Hoàn Thiện - Beat", 91))
        tracks.add(Track("Tie Me Down Faded Remix - Tiktok.mp3", "Tie Me Down Faded Remix - Tiktok", 32))
        tracks.add(Track("Can We Kiss Forever Remix Tiktok.mp3", "Can We Kiss Forever Remix Tiktok", 35))
        tracks.add(Track("2+3=5 Remix – TRI ft Cammie.mp3", "2+3=5 Remix – TRI ft Cammie", 30))
        tracks.add(Track("Sóng gió jack_k icm (Đoạn Hay).mp3", "Sóng gió jack_k icm (Đoạn Hay)", 22))
        tracks.add(Track("Lolita Remix Tiktok – Voxlight.mp3", "Lolita Remix Tiktok – Voxlight", 35))
        tracks.add(Track("Đáp Án Của Bạn Tiktok – Hàn Điềm Điềm.mp3", "Đáp Án Của Bạn Tiktok – Hàn Điềm Điềm", 19))
        tracks.add(Track("Ringtone funy_pubg-remix.mp3", "Ringtone funy_pubg-remix", 37))
        tracks.add(Track("EM GÌ ƠI - JACK x K-ICM (ĐOẠN HAY).mp3", "EM GÌ ƠI - JACK x K-ICM (ĐOẠN HAY)", 34))
        tracks.add(Track("Cheer Up Remix Tik Tok.mp3", "Cheer Up Remix Tik Tok", 30))
        tracks.add(Track("Ringtone funy_nay-anh-yeu-em-muon-uong-ta-tua.mp3", "Ringtone funy_nay-anh-yeu-em-muon-uong-ta-tua", 12))
        tracks.add(Track("Pump it up Tik Tok (Remix).mp3", "Pump it up Tik Tok (Remix)", 12))
        // From here the m4a entries do not follow the title-equals-name rule: "Spectre-EDM.m4a" is
        // shown as "Spectre". A lookup still needs the full name with ".m4a". These clips also run
        // longer, over 120 s each, than most mp3 entries.
        tracks.add(Track("Spectre-EDM.m4a", "Spectre", 226))
        tracks.add(Track("Be Gone-Pop.m4a", "Be Gone", 226))
        tracks.add(Track("Bit By Bit-Rock.m4a", "Bit By Bit", 211))
        tracks.add(Track("BlueEDM.m4a", "Blue", 168))
        tracks.add(Track("Home SoonPop.m4a", "Home Soon", 236))
        tracks.add(Track("INTENSIFY-Rock.m4a", "INTENSIFY", 128))
        tracks.add(Track("Over The Sun-Funny.m4a", "Over The Sun", 172))
        tracks.add(Track("Save MePop.m4a", "Save Me", 204))
        tracks.add(Track("Shining-Funny.m4a", "Shining", 157))
        tracks.add(Track("123 I love you.mp3", "123 I love you", 20))
        tracks.add(Track("9420.mp3", "9420", 45))
        tracks.add(Track("Abracadabra.mp3", "Abracadabra", 46))
        tracks.add(Track("Alo.mp3", "Alo", 49))
        tracks.add(Track("Anne Marie.mp3", "Anne Marie", 21))
        tracks.add(Track("Armin vanbu uren.mp3", "Armin vanbu uren", 44))
        tracks.add(Track("Asphalt7.mp3", "Asphalt7", 29))
        tracks.add(Track("Astronomia Remix.mp3", "Astronomia Remix", 30))
        tracks.add(Track("Battle Forte Lollipop.mp3", "Battle Forte Lollipop", 46))
        tracks.add(Track("Battle Forte.mp3", "Battle Forte", 46))
        tracks.add(Track("BeautifulGirls.mp3", "BeautifulGirls", 170))
        tracks.add(Track("Bird 1.mp3", "Bird 1", 7))
        tracks.add(Track("Bird 2.mp3", "Bird 2", 59))
        tracks.add(Track("Bird 3.mp3", "Bird 3", 15))
        tracks.add(Track("Cat.mp3", "Cat", 16))
        tracks.add(Track("Cheri Cheri Lady - Modern Talking.mp3", "Cheri Cheri Lady - Modern Talking", 46))
        tracks.add(Track("Chicken dance.mp3", "Chicken dance", 45))
        tracks.add(Track("Dj-tisad.mp3", "Dj-tisad", 41))
        tracks.add(Track("Ringtone DJ Kingking.mp3", "Ringtone DJ Kingking", 42))
        // Here the title drops the trailing number, so it is shown as "Machine gun", but
        // findTrackByFileName only matches "Machine gun 1.mp3".
        tracks.add(Track("Machine gun 1.mp3", "Machine gun", 6))
        tracks.add(Track("Cow 1.mp3", "Cow", 29))
        tracks.add(Track("Tim Em-Ho Quang Hieu.mp3", "Tim Em-Ho Quang Hieu", 45))
        tracks.add(Track("Jam Jam - IU.mp3", "Jam Jam - IU", 35))
        tracks.add(Track("Whistle Remix – Chenyi, Hest (Hot Tiktok ).mp3", "Whistle Remix – Chenyi, Hest (Hot Tiktok )", 31))
        tracks.add(Track("Fade Dj.mp3", "Fade Dj", 41))
        tracks.add(Track("Wait Another Day – Mike Williams_Mesto.mp3", "Wait Another Day – Mike Williams_Mesto", 30))
        tracks.add(Track("Take Me To Infinity - Tiktok.mp3", "Take Me To Infinity - Tiktok", 33))
        tracks.add(Track("iPhone 6 remix v2.mp3", "IPhone 6 remix v2", 56))
        tracks.add(Track("Only love you.mp3", "Only love you", 54))
        tracks.add(Track("iPhone X- new style.mp3", "IPhone X- new style", 28))
        tracks.add(Track("Shotgun.mp3", "Shotgun", 5))
        tracks.add(Track("That Girl.mp3", "That Girl", 46))
        tracks.add(Track("Goyang Lemes.mp3", "Goyang Lemes", 30))
        tracks.add(Track("Remix hot ringtone.mp3", "Remix hot ringtone", 87))
        tracks.add(Track("Dog.mp3", "Dog", 3))
        tracks.add(Track("Despacito (Remix) - Justin Bieber.mp3", "Despacito (Remix) - Justin Bieber", 33))
        tracks.add(Track("Stay With Me.mp3", "Stay With Me", 32))
        tracks.add(Track("Say You Will Remix.mp3", "Say You Will Remix", 107))
        tracks.add(Track("Ringtone perfect.mp3", "Ringtone perfect", 42))
        tracks.add(Track("Ringtone DJ bigo.mp3", "Ringtone DJ bigo", 16))
        tracks.add(Track("Hello Remix.mp3", "Hello Remix", 25))
        tracks.add(Track("Minh Cuoi Nhau Di Kute - Funny.mp3", "Minh Cuoi Nhau Di Kute - Funny", 49))
        tracks.add(Track("We Do not Talk Anymore Charlie Puth - Selena Gomez.mp3", "We Do not Talk Anymore Charlie Puth - Selena Gomez", 39))
        tracks.add(Track("Ringtone hot hot.mp3", "Ringtone hot hot", 42))
        tracks.add(Track("Iphone-Despacito Marimba.mp3", "Iphone-Despacito Marimba", 24))
        tracks.add(Track("Karin Dan Dewi.mp3", "Karin Dan Dewi", 17))
        tracks.add(Track("Despacito Remix.mp3", "Despacito Remix", 43))
        tracks.add(Track("Want The World To Know I Love You.mp3", "Want The World To Know I Love You", 65))
        tracks.add(Track("Pretty Girl Remix.mp3", "Pretty Girl Remix", 30))
        tracks.add(Track("Ringtone remix DJ.mp3", "Ringtone remix DJ", 43))
        tracks.add(Track("Send It - Tiktok.mp3", "Send It - Tiktok", 39))
        tracks.add(Track("The River - Axel Johansson.mp3", "The River - Axel Johansson", 32))
        tracks.add(Track("Ting Ting Ting remix.mp3", "Ting Ting Ting remix", 15))
        tracks.add(Track("Game Brick puzzle Remix.mp3", "Game Brick puzzle Remix", 35))
        tracks.add(Track("tang-tang-tang-tang-tang-tang-remix.mp3", "Tang-tang-tang-tang-tang-tang-remix", 30))
        tracks.add(Track("Tiếng ngựa hí.mp3", "Tiếng ngựa hí", 21))
        tracks.add(Track("gamer.mp3", "Gamer", 29))
        tracks.add(Track("Plants vs zombies.mp3", "Plants vs zombies", 30))
        tracks.add(Track("Something Just Like This (Tik Tok Remix).mp3", "Something Just Like This (Tik Tok Remix)", 40))
        tracks.add(Track("Handclap.mp3", "Handclap", 55))
        tracks.add(Track("Pù Zì Zao-Tik Tok.mp3", "Pù Zì Zao-Tik Tok", 27))
        tracks.add(Track("Way Back Home - Tik Tok.mp3", "Way Back Home - Tik Tok", 76))
        tracks.add(Track("DJ_3zdak.mp3", "DJ_3zdak", 30))
        tracks.add(Track("Dogs.mp3", "Dogs", 30))
        tracks.add(Track("Mc-Gury-Mix.mp3", "Mc-Gury-Mix", 29))
        tracks.add(Track("Mirotic-DBSK.mp3", "Mirotic-DBSK", 33))
        tracks.add(Track("Innocent Love.mp3", "Innocent Love", 32))
        tracks.add(Track("One touch.mp3", "One touch", 26))
        tracks.add(Track("When REmix.mp3", "When REmix", 57))
        tracks.add(Track("Mang Chủng.mp3", "Mang Chủng", 31))
        tracks.add(Track("Legendary laugh-tik-tok.mp3", "Legendary laugh-tik-tok", 37))
        tracks.add(Track("Take Me Hand - DAISHI DANCE.mp3", "Take Me Hand - DAISHI DANCE", 46))
        tracks.add(Track("Lullaby - R3hab-Mike Williams-EDM.mp3", "Lullaby - R3hab-Mike Williams-EDM", 30))
        tracks.add(Track("Saturday.mp3", "Saturday", 19))
        tracks.add(Track("Shuffle-dance.mp3", "Shuffle-dance", 29))
        tracks.add(Track("iPhone X is that my.mp3", "IPhone X is that my", 29))
        tracks.add(Track("Vina hey.mp3", "Vina hey", 26))
        tracks.add(Track("Starlight - Remix.mp3", "Starlight - Remix", 29))
        tracks.add(Track("wip-wup-remix.mp3", "Wip-wup-remix", 31))
        tracks.add(Track("Mình yêu nhau đi.mp3", "Mình yêu nhau đi", 32))
        tracks.add(Track("Mario die.mp3", "Mario die", 4))
        tracks.add(Track("iPhone X Mgm.mp3", "IPhone X Mgm", 29))
        tracks.add(Track("iphone-12-plus-remix.mp3", "Iphone-12-plus-remix", 36))
        tracks.add(Track("Minions Papoy.mp3", "Minions Papoy", 9))
        tracks.add(Track("Tak Tahu Malu.mp3", "Tak Tahu Malu", 26))
        tracks.add(Track("Money remix.mp3", "Money remix", 33))
        tracks.add(Track("Mortal Kombat.mp3", "Mortal Kombat", 14))
        tracks.add(Track("Dance dirty sax.mp3", "Dance dirty sax", 23))
        tracks.add(Track("Mi Mi Mi - Serebro.mp3", "Mi Mi Mi - Serebro", 34))
        tracks.add(Track("DO FOR LOVE - B RAY X AMEE ( MASEW REMIX ).mp3", "DO FOR LOVE - B RAY X AMEE ( MASEW REMIX )", 27))
        tracks.add(Track("Pretty Girl Remix 2.mp3", "Pretty Girl Remix 2", 30))
        tracks.add(Track("Nokia remix.mp3", "Nokia remix", 36))
        tracks.add(Track("Redial.mp3", "Redial", 31))
        tracks.add(Track("iPhone 11 – Electric Kiss.mp3", "IPhone 11 – Electric Kiss", 22))
        tracks.add(Track("Pokemon Pokemon.mp3", "Pokemon Pokemon", 32))
        tracks.add(Track("Dj Soda Remix 2016.mp3", "Dj Soda Remix 2016", 52))
        tracks.add(Track("Super Mario.mp3", "Super Mario", 26))
        tracks.add(Track("Let me drunk - Xesi.mp3", "Let me drunk - Xesi", 40))
        tracks.add(Track("Faded Instrumental Ringtone.mp3", "Faded Instrumental Ringtone", 28))
        tracks.add(Track("crickets.mp3", "Crickets", 4))
        tracks.add(Track("Shake the rhythm mix.mp3", "Shake the rhythm mix", 35))
        tracks.add(Track("Tinh Sau Thien Thu Muon Loi Remix.mp3", "Tinh Sau Thien Thu Muon Loi Remix", 50))
        tracks.add(Track("CrazyFrog.mp3", "CrazyFrog", 63))
        tracks.add(Track("Refuse-guitar-remix.mp3", "Refuse-guitar-remix", 63))
        tracks.add(Track("That-Girl-Olly-Murs.mp3", "That-Girl-Olly-Murs", 43))
        tracks.add(Track("Work From Home - Fifth Harmony.mp3", "Work From Home - Fifth Harmony", 49))
        tracks.add(Track("iPhone 6 remix.mp3", "IPhone 6 remix", 28))
        tracks.add(Track("Hold me for a while - Rednex.mp3", "Hold me for a while - Rednex", 67))

    }

    /**
     * Scans one device folder and writes, for each file in it, a source line holding its name, a
     * title and its length in seconds. The generated lines call OnlineAudioData, not the
     * Track(...) form used in init, so they do not paste into init unchanged. It reads and writes
     * files on the calling thread and keeps no state in the object.
     */
    fun exportTrackList() {
        // writes one add(OnlineAudioData(...)) source line per audio file in the folder to out-code.dat
        val absolutePath = Environment.getExternalStorageDirectory().absolutePath
        // The source folder is a fixed name directly under the external storage root, and the
        // output file sits beside it at that root.
        val path = absolutePath + "/Nhạc chuông tik tok"
        val root = File(path)
        val outPath = absolutePath + "/out-code.dat"
        // FileOutputStream with a File replaces any existing out-code.dat, so each run starts the
        // output from empty rather than appending to the last run.
        val stream = FileOutputStream(File(outPath))
        var i = 0
        // listFiles returns null when the folder is missing or is not a directory. The safe call
        // then skips the loop, leaving an empty output file. The order of the returned files is
        // not specified by java.io.File, so the generated lines may come out in a different order
        // from init.
        root.listFiles()?.forEach {
            val fileName = it.name
            // The duration is read from the file's path and then divided by 1000 below, so the
            // value written is the length in seconds. That matches the third argument of the init
            // entries.
            val duration = AudioFileReader.INSTANCE.getDurationMs(it.path)
            val second = duration / 1000
            // The title is the text before the first dot of the name, so "Dj-tisad.mp3" gives
            // "Dj-tisad".
            var title = fileName.substring(0, fileName.indexOf("."))
            // For a file "Cat.mp3" lasting 16 s this produces add(OnlineAudioData("Cat.mp3",
            // "Cat",16)), with no space before the number. Quotes inside a name are copied as they
            // are.
            val body = "add(OnlineAudioData(\"$fileName\", \"$title\",$second))"
            // Kotlin's toByteArray encodes with UTF-8 by default, so non-ASCII file names reach
            // the output file as UTF-8 bytes. A newline follows each entry, giving one line per
            // file.
            stream.write(body.toByteArray())
            stream.write("\n".toByteArray())
            // i counts the files written so far. The log line after it reports progress as i over
            // the folder's file count, for example 3/120.
            i++
            Logger.INSTANCE.logInfo("$i/${root.listFiles()!!.size}")
        }
        // The stream is closed only after the loop has finished. The loop writes each line
        // straight to the file as it goes, with no extra buffering.
        stream.close()

    }

    /**
     * Builds a fresh AudioData for every entry in tracks, in list order, with a favorite flag read
     * from the database. Calling it again repeats all the lookups and returns a new list, so
     * changes in favorites show up on the next call.
     */
    fun getPlayableTracks(): ArrayList<AudioData> {
        // The result is a new list on every call, so callers may sort or remove items without
        // touching tracks.
        val result = ArrayList<AudioData>()
        // The loop makes one favorite query per track, so a call issues as many DAO lookups as
        // there are entries, 225 with the list above.
        tracks.forEach { track ->
            val url = "$baseUrl${track.id}"
            // If getDao returns null, the safe call makes the whole expression null, so the track
            // is marked not favorite rather than failing. The key is the full URL, so a favorite
            // saved under another baseUrl does not match.
            val isFavorite = MainDatabase.getDao()?.getFavoriteByPath(url) != null
            // The arguments are the URL, title, file name, length in milliseconds (lengthSec times
            // 1000, for example 46 s giving 46000), and then three fixed strings.
            // findTrackByFileName passes the same fixed values, so the two constructor calls must
            // be changed together.
            result.add(
                AudioData(
                    url,
                    track.title,
                    track.id,
                    track.lengthSec * 1000L,
                    "-1",
                    "RingtoneMaker",
                    "-1",
                    isFavorite
                )
            )
        }
        // The returned list holds new AudioData objects and no references into tracks.
        return result
    }

    /**
     * Returns a new map on each call. Here the key and the Track's fileName are the same
     * 11-character id, not a file name. These entries therefore cannot be found by
     * findTrackByFileName or turned into a URL with baseUrl. Several titles and durations repeat m4a
     * entries in tracks, for example "Bit By Bit" at 211 s.
     */
    fun getTrackIndex(): HashMap<String, Track> {
        // The map is built from these literals on each call and is not stored. Editing it has no
        // effect on tracks or on any map returned earlier.
        val map = HashMap<String, Track>()
        // Each key appears twice, once as the map key and once as the Track's first argument. Both
        // must be edited together, or map[key].id will no longer equal key.
        map["cDVR6OtP9WI"] = Track("cDVR6OtP9WI", "INTENSIFY", 128)
        map["AOeY-nDp7hI"] = Track("AOeY-nDp7hI", "Spectre", 226)
        map["ZXK4FTUcrOc"] = Track("ZXK4FTUcrOc", "New Style", 217)
        map["6Sq2uAjpVAc"] = Track("6Sq2uAjpVAc", "Don't Want U Back", 192)
        map["IAu63jJQXMs"] = Track("IAu63jJQXMs", "Be Gone", 226)
        map["eYByk569e90"] = Track("eYByk569e90", "Everyday", 210)
        map["_wgDPGBbfjU"] = Track("_wgDPGBbfjU", "Save Me", 204)
        map["lpsL8Yv6W_E"] = Track("lpsL8Yv6W_E", "Chance On Faith", 166)
        map["AL6Rbk1CoEY"] = Track("AL6Rbk1CoEY", "Bit By Bit", 211)
        map["9wHi4KYT6rk"] = Track("9wHi4KYT6rk", "Home Soon", 236)
        map["4otiQvkQG1c"] = Track("4otiQvkQG1c", "Sunlight", 216)
        map["Iz9OjD_BGdM"] = Track("Iz9OjD_BGdM", "Over The Sun", 172)
        map["z_m0wtLMfdU"] = Track("z_m0wtLMfdU", "Earthquake", 178)
        map["gKFyuuXwxBU"] = Track("gKFyuuXwxBU", "Shining", 157)
        // This title keeps its trailing space, so it is displayed with that space, and any
        // comparison by title has to include it.
        map["M72NxJQdDHI"] = Track("M72NxJQdDHI", "Echoes ", 198)
        map["r8jbD8TzQLw"] = Track("r8jbD8TzQLw", "Blue", 168)
        return map
    }

    // Looks up a track by its file name and returns it as playable audio data.
    fun findTrackByFileName(fileName: String): AudioData? {
        // This is a linear scan where the first match wins. The file name is compared with
        // track.id using exact, case-sensitive equality, so "Cat" does not match and "Cat.mp3"
        // does.
        tracks.forEach { track ->
            val id = track.id
            if (fileName == id) {
                // The URL is built the same way as in getPlayableTracks, so a track found here has
                // the same path that the favorites lookup uses there.
                val url = "$baseUrl${track.id}"
                // The flag is set to true without consulting the database. So unlike
                // getPlayableTracks, the result here does not reflect the stored favorites.
                val isFavorite = true
                // forEach is inline, so this return leaves findTrackByFileName itself, not just
                // the lambda, and the rest of the list is not scanned.
                return AudioData(
                    url,
                    track.title,
                    id,
                    track.lengthSec * 1000L,
                    "-1",
                    "RingtoneMaker",
                    "-1",
                    isFavorite
                )
            }
        }
        // Reached only when no entry matches. An empty name, a title without its extension, or a
        // key from getTrackIndex all end here.
        return null
    }

}
